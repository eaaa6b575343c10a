/*
 * Replays a stored call to doPing_aroundBody12 with a list, a primary storage inventory and a
 * Completion.
 */
package org.fenlario.storage.primary.nfs;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure13 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure13(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // state must hold at least five entries: backend, List, inventory, Completion, join point.
        // A shorter array throws ArrayIndexOutOfBoundsException; args is ignored and null is
        // returned.
        NfsPrimaryStorageKVMBackend.doPing_aroundBody12((NfsPrimaryStorageKVMBackend)state[0], (List)state[1], (PrimaryStorageInventory)state[2], (Completion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
