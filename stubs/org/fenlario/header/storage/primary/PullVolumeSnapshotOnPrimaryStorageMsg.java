/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;
import org.fenlario.header.volume.VolumeInventory;

public class PullVolumeSnapshotOnPrimaryStorageMsg extends PrimaryStorageMessage {
    private VolumeInventory volume;
    private VolumeSnapshotInventory snapshot;

    public VolumeInventory getVolume() { return volume; }
    public void setVolume(VolumeInventory volume) { this.volume = volume; }
    public VolumeSnapshotInventory getSnapshot() { return snapshot; }
    public void setSnapshot(VolumeSnapshotInventory snapshot) { this.snapshot = snapshot; }
}
