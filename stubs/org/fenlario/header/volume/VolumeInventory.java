/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.volume;

public class VolumeInventory {
    private String uuid;
    private String primaryStorageUuid;
    private String installPath;
    private long size;
    private String type;
    private String rootImageUuid;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getPrimaryStorageUuid() { return primaryStorageUuid; }
    public void setPrimaryStorageUuid(String primaryStorageUuid) { this.primaryStorageUuid = primaryStorageUuid; }
    public String getInstallPath() { return installPath; }
    public void setInstallPath(String installPath) { this.installPath = installPath; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getRootImageUuid() { return rootImageUuid; }
    public void setRootImageUuid(String rootImageUuid) { this.rootImageUuid = rootImageUuid; }
}
