/*
 * Replays a stored call to createIncrementalVolumeFromSnapshot_aroundBody26; it differs from the
 * normal-snapshot closure only in the target method.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure27 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure27(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // Casts state as backend, VolumeSnapshotInventory, String, PrimaryStorageInventory,
        // HostInventory, ReturnValueCompletion, join point. args is unused and null is returned
        // whatever the body does.
        NfsPrimaryStorageKVMBackend.createIncrementalVolumeFromSnapshot_aroundBody26((NfsPrimaryStorageKVMBackend)state[0], (VolumeSnapshotInventory)state[1], (String)state[2], (PrimaryStorageInventory)state[3], (HostInventory)state[4], (ReturnValueCompletion)state[5], (JoinPoint)state[6]);
        return null;
    }
}
