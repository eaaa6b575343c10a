/*
 * Replays a stored call to lambda$1_aroundBody118, carrying an AtomicBoolean between the inventory
 * and the list.
 */
package org.fenlario.storage.primary.nfs;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure119 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure119(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // The AtomicBoolean passed is the same object held in state, so any change the body makes
        // to it is visible to whoever kept that array. Seven slots are read, args is unused and
        // null is returned.
        NfsPrimaryStorageKVMBackend.lambda$1_aroundBody118((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (AtomicBoolean)state[2], (List)state[3], (String)state[4], (WhileCompletion)state[5], (JoinPoint)state[6]);
        return null;
    }
}
