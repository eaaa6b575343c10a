/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.snapshot;

public class VolumeSnapshotInventory {
    private String uuid;
    private String volumeUuid;
    private String primaryStorageUuid;
    private String primaryStorageInstallPath;
    private long size;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getVolumeUuid() { return volumeUuid; }
    public void setVolumeUuid(String volumeUuid) { this.volumeUuid = volumeUuid; }
    public String getPrimaryStorageUuid() { return primaryStorageUuid; }
    public void setPrimaryStorageUuid(String primaryStorageUuid) { this.primaryStorageUuid = primaryStorageUuid; }
    public String getPrimaryStorageInstallPath() { return primaryStorageInstallPath; }
    public void setPrimaryStorageInstallPath(String primaryStorageInstallPath) { this.primaryStorageInstallPath = primaryStorageInstallPath; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
