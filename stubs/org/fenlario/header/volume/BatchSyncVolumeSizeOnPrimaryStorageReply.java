/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.volume;

import java.util.Map;

import org.fenlario.header.message.MessageReply;

public class BatchSyncVolumeSizeOnPrimaryStorageReply extends MessageReply {
    private Map<String, Long> actualSizes;

    public Map<String, Long> getActualSizes() { return actualSizes; }
    public void setActualSizes(Map<String, Long> actualSizes) { this.actualSizes = actualSizes; }
}
