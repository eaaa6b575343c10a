/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import java.util.List;

import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;
import org.fenlario.header.volume.VolumeInventory;

public class CheckVolumeSnapshotOperationOnPrimaryStorageMsg extends PrimaryStorageMessage {
    private VolumeInventory volume;
    private List<VolumeSnapshotInventory> snapshots;

    public VolumeInventory getVolume() { return volume; }
    public void setVolume(VolumeInventory volume) { this.volume = volume; }
    public List<VolumeSnapshotInventory> getSnapshots() { return snapshots; }
    public void setSnapshots(List<VolumeSnapshotInventory> snapshots) { this.snapshots = snapshots; }
}
