/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.storage.primary;

import org.fenlario.header.message.MessageReply;

public class EstimateVolumeTemplateSizeOnPrimaryStorageReply extends MessageReply {
    private long actualSize;

    public long getActualSize() { return actualSize; }
    public void setActualSize(long actualSize) { this.actualSize = actualSize; }
}
