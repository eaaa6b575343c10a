/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

public class CancelDownloadBitsFromKVMHostToPrimaryStorageMsg extends PrimaryStorageMessage {
    private String hostUuid;
    private String primaryStorageInstallPath;

    public String getHostUuid() { return hostUuid; }
    public void setHostUuid(String hostUuid) { this.hostUuid = hostUuid; }
    public String getPrimaryStorageInstallPath() { return primaryStorageInstallPath; }
    public void setPrimaryStorageInstallPath(String primaryStorageInstallPath) { this.primaryStorageInstallPath = primaryStorageInstallPath; }
}
