/*
 * Message to a primary storage that carries the snapshot to read and the uuid to use for the
 * temporary volume; the NFS storage passes it to its backend, with a
 * CreateTemporaryVolumeCompletion that answers it.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.header.storage.primary.PrimaryStorageMessage;
import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;

/** Creates a volume file holding all the bits of a snapshot. */
public class CreateTemporaryVolumeFromSnapshotMsg extends PrimaryStorageMessage {
    private VolumeSnapshotInventory snapshot;
    /**
     * The uuid the new temporary volume should take.
     */
    private String temporaryVolumeUuid;

    public VolumeSnapshotInventory getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(VolumeSnapshotInventory snapshot) {
        this.snapshot = snapshot;
    }

    public String getTemporaryVolumeUuid() {
        return temporaryVolumeUuid;
    }

    public void setTemporaryVolumeUuid(String temporaryVolumeUuid) {
        this.temporaryVolumeUuid = temporaryVolumeUuid;
    }
}
