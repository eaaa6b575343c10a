/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

public class DownloadBitsFromKVMHostToPrimaryStorageMsg extends PrimaryStorageMessage {
    private String srcHostUuid;
    private String hostUuid;
    private String srcInstallPath;
    private String primaryStorageInstallPath;

    public String getSrcHostUuid() { return srcHostUuid; }
    public void setSrcHostUuid(String srcHostUuid) { this.srcHostUuid = srcHostUuid; }
    public String getHostUuid() { return hostUuid; }
    public void setHostUuid(String hostUuid) { this.hostUuid = hostUuid; }
    public String getSrcInstallPath() { return srcInstallPath; }
    public void setSrcInstallPath(String srcInstallPath) { this.srcInstallPath = srcInstallPath; }
    public String getPrimaryStorageInstallPath() { return primaryStorageInstallPath; }
    public void setPrimaryStorageInstallPath(String primaryStorageInstallPath) { this.primaryStorageInstallPath = primaryStorageInstallPath; }
}
