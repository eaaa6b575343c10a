/*
 * Holds a memory volume creation call for around advice: backend, storage inventory, volume
 * inventory, completion and join point sit in state slots 0 to 4.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.volume.VolumeInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure5 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure5(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // run ignores args and returns null whatever the body does.
        NfsPrimaryStorageKVMBackend.createMemoryVolume_aroundBody4((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (VolumeInventory)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
