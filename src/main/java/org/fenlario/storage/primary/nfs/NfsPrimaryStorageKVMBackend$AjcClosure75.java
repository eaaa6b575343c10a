/*
 * Wraps a snapshot merge into a volume whose boolean argument is boxed in the state array and
 * unboxed just before the body call.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.fenlario.header.core.Completion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;
import org.fenlario.header.volume.VolumeInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure75 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure75(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // state[4] goes through Conversions.booleanValue to a primitive, unlike the other slots,
        // which are plain casts; the completion and join point follow at 5 and 6.
        NfsPrimaryStorageKVMBackend.mergeSnapshotToVolume_aroundBody74((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (VolumeSnapshotInventory)state[2], (VolumeInventory)state[3], Conversions.booleanValue(state[4]), (Completion)state[5], (JoinPoint)state[6]);
        return null;
    }
}
