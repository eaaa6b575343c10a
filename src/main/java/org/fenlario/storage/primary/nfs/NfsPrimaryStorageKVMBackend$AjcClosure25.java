/*
 * Replays a stored call to createNormalVolumeFromSnapshot_aroundBody24 with a snapshot, a String,
 * a primary storage inventory and a host.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure25 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure25(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // There are seven slots: backend, VolumeSnapshotInventory, String,
        // PrimaryStorageInventory, HostInventory, ReturnValueCompletion, join point. This layout
        // matches the incremental-snapshot closure exactly, so handing an array to the wrong one
        // of the two would not be caught by these casts.
        NfsPrimaryStorageKVMBackend.createNormalVolumeFromSnapshot_aroundBody24((NfsPrimaryStorageKVMBackend)state[0], (VolumeSnapshotInventory)state[1], (String)state[2], (PrimaryStorageInventory)state[3], (HostInventory)state[4], (ReturnValueCompletion)state[5], (JoinPoint)state[6]);
        return null;
    }
}
