/*
 * Captures a delete call without the boolean flag, so its completion moves to state[3] and the
 * join point to state[4].
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure57 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure57(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // Uses the stored state only; the args parameter stays unread and the result is null.
        NfsPrimaryStorageKVMBackend.delete_aroundBody56((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (String)state[2], (Completion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
