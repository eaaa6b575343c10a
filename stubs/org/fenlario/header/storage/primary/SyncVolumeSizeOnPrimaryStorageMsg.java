/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

public class SyncVolumeSizeOnPrimaryStorageMsg extends PrimaryStorageMessage {
    private String volumeUuid;
    private String installPath;

    public String getVolumeUuid() { return volumeUuid; }
    public void setVolumeUuid(String volumeUuid) { this.volumeUuid = volumeUuid; }
    public String getInstallPath() { return installPath; }
    public void setInstallPath(String installPath) { this.installPath = installPath; }
}
