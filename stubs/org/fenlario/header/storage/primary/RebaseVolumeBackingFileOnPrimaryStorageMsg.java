/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

public class RebaseVolumeBackingFileOnPrimaryStorageMsg extends PrimaryStorageMessage {
    private String srcPath;
    private String dstPath;

    public String getSrcPath() { return srcPath; }
    public void setSrcPath(String srcPath) { this.srcPath = srcPath; }
    public String getDstPath() { return dstPath; }
    public void setDstPath(String dstPath) { this.dstPath = dstPath; }
}
