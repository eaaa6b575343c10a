/*
 * Captures an unlink call for around advice: the backend, inventory, String argument, completion
 * and join point are stored in that order.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure61 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure61(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // run discards args and always yields null.
        NfsPrimaryStorageKVMBackend.unlink_aroundBody60((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (String)state[2], (Completion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
