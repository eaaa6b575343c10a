/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;

public class CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg extends PrimaryStorageMessage {
    private VolumeSnapshotInventory snapshot;
    private String volumeUuid;
    private boolean incremental;

    public VolumeSnapshotInventory getSnapshot() { return snapshot; }
    public void setSnapshot(VolumeSnapshotInventory snapshot) { this.snapshot = snapshot; }
    public String getVolumeUuid() { return volumeUuid; }
    public void setVolumeUuid(String volumeUuid) { this.volumeUuid = volumeUuid; }
    public boolean isIncremental() { return incremental; }
    public void setIncremental(boolean incremental) { this.incremental = incremental; }
}
