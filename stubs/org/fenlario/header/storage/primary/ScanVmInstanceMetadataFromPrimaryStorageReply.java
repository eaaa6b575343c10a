/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import java.util.Map;

import org.fenlario.header.message.MessageReply;

public class ScanVmInstanceMetadataFromPrimaryStorageReply extends MessageReply {
    private Map<String, String> metadata;

    public Map<String, String> getMetadata() { return metadata; }
    public void setMetadata(Map<String, String> metadata) { this.metadata = metadata; }
}
