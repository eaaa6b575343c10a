/*
 * Replays a stored call to access$3_aroundBody114, passing a list, a primary storage inventory and
 * a plain Completion rather than a ReturnValueCompletion.
 */
package org.fenlario.storage.primary.nfs;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure115 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure115(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // The List is cast raw, so its element type is not checked here. args is ignored and null
        // is returned.
        NfsPrimaryStorageKVMBackend.access$3_aroundBody114((NfsPrimaryStorageKVMBackend)state[0], (List)state[1], (PrimaryStorageInventory)state[2], (Completion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
