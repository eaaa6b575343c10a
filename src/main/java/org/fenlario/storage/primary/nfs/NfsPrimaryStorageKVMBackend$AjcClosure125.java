/*
 * Replays a stored call to lambda$6_aroundBody124, with the same slot shape as the lambda$0
 * closure.
 */
package org.fenlario.storage.primary.nfs;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure125 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure125(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // Reads backend, inventory, raw List, String, WhileCompletion and join point from state by
        // index. args is never consulted and the result is always null.
        NfsPrimaryStorageKVMBackend.lambda$6_aroundBody124((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (List)state[2], (String)state[3], (WhileCompletion)state[4], (JoinPoint)state[5]);
        return null;
    }
}
