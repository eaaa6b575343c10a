/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import org.fenlario.header.message.MessageReply;

public class GetVmInstanceMetadataFromPrimaryStorageReply extends MessageReply {
    private String metadata;

    public String getMetadata() { return metadata; }
    public void setMetadata(String metadata) { this.metadata = metadata; }
}
