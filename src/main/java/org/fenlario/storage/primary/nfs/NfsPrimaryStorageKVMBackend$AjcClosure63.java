/*
 * Wraps a revert from snapshot call, whose state carries a snapshot, volume and host inventory
 * instead of a storage inventory.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;
import org.fenlario.header.volume.VolumeInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure63 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure63(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // Slots run backend, snapshot, volume, host, completion, join point; building the array in
        // any other order makes a cast here throw.
        NfsPrimaryStorageKVMBackend.revertVolumeFromSnapshot_aroundBody62((NfsPrimaryStorageKVMBackend)state[0], (VolumeSnapshotInventory)state[1], (VolumeInventory)state[2], (HostInventory)state[3], (ReturnValueCompletion)state[4], (JoinPoint)state[5]);
        return null;
    }
}
