/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import org.fenlario.header.message.MessageReply;

public class CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply extends MessageReply {
    private String installPath;
    private long size;
    private long actualSize;
    private boolean incremental;

    public String getInstallPath() { return installPath; }
    public void setInstallPath(String installPath) { this.installPath = installPath; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getActualSize() { return actualSize; }
    public void setActualSize(long actualSize) { this.actualSize = actualSize; }
    public boolean isIncremental() { return incremental; }
    public void setIncremental(boolean incremental) { this.incremental = incremental; }
}
