/*
 * Captures a mount point update call with three String values in slots 2 to 4, between the storage
 * inventory and the completion.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure79 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure79(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // The three Strings share a type, so if they are put in the wrong order at construction,
        // the casts still pass without any error.
        NfsPrimaryStorageKVMBackend.updateMountPoint_aroundBody78((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (String)state[2], (String)state[3], (String)state[4], (Completion)state[5], (JoinPoint)state[6]);
        return null;
    }
}
