/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;
import org.fenlario.header.volume.VolumeInventory;

public class MergeVolumeSnapshotOnPrimaryStorageMsg extends PrimaryStorageMessage {
    private VolumeSnapshotInventory from;
    private VolumeInventory to;
    private boolean fullRebase;

    public VolumeSnapshotInventory getFrom() { return from; }
    public void setFrom(VolumeSnapshotInventory from) { this.from = from; }
    public VolumeInventory getTo() { return to; }
    public void setTo(VolumeInventory to) { this.to = to; }
    public boolean isFullRebase() { return fullRebase; }
    public void setFullRebase(boolean fullRebase) { this.fullRebase = fullRebase; }
}
