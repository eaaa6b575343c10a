/*
 * Wraps a ping of a primary storage so advice can resume it; four slots hold backend, inventory,
 * completion and join point.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure7 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure7(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // Returns null whatever the ping does, and args is never read.
        NfsPrimaryStorageKVMBackend.ping_aroundBody6((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (Completion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
