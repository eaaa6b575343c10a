/*
 * Holds a remount call for around advice, keeping the backend, inventory, one String, completion
 * and join point in that order.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure77 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure77(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // run ignores args and returns null after the body call.
        NfsPrimaryStorageKVMBackend.remount_aroundBody76((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (String)state[2], (Completion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
