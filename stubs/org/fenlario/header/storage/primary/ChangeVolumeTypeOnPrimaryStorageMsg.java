/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import org.fenlario.header.volume.VolumeInventory;

public class ChangeVolumeTypeOnPrimaryStorageMsg extends PrimaryStorageMessage {
    private VolumeInventory volume;
    private String targetType;

    public VolumeInventory getVolume() { return volume; }
    public void setVolume(VolumeInventory volume) { this.volume = volume; }
    public String getTargetType() { return targetType; }
    public void setTargetType(String targetType) { this.targetType = targetType; }
}
