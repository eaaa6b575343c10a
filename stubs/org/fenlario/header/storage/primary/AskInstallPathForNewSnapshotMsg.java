/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import org.fenlario.header.volume.VolumeInventory;

public class AskInstallPathForNewSnapshotMsg extends PrimaryStorageMessage {
    private VolumeInventory volumeInventory;
    private String snapshotUuid;

    public VolumeInventory getVolumeInventory() { return volumeInventory; }
    public void setVolumeInventory(VolumeInventory volumeInventory) { this.volumeInventory = volumeInventory; }
    public String getSnapshotUuid() { return snapshotUuid; }
    public void setSnapshotUuid(String snapshotUuid) { this.snapshotUuid = snapshotUuid; }
}
