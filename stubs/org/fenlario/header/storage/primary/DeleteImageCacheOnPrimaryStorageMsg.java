/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

public class DeleteImageCacheOnPrimaryStorageMsg extends PrimaryStorageMessage {
    private String installPath;

    public String getInstallPath() { return installPath; }
    public void setInstallPath(String installPath) { this.installPath = installPath; }
}
