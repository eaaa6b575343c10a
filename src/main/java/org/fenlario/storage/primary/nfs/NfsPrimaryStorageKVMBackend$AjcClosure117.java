/*
 * Replays a stored call to lambda$0_aroundBody116, whose last argument before the join point is a
 * WhileCompletion.
 */
package org.fenlario.storage.primary.nfs;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure117 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure117(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // There are six state slots: backend, inventory, raw List, String, WhileCompletion, join
        // point. The List element type is unchecked at this cast, args is unused and null is
        // returned.
        NfsPrimaryStorageKVMBackend.lambda$0_aroundBody116((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (List)state[2], (String)state[3], (WhileCompletion)state[4], (JoinPoint)state[5]);
        return null;
    }
}
