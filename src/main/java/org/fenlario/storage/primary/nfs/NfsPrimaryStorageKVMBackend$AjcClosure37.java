/*
 * Lets around advice resume one call: the state array holds the backend, storage inventory, root
 * image UUID message, completion and join point, and run passes them, in that order, to the
 * handler body.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.GetVolumeRootImageUuidFromPrimaryStorageMsg;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure37 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure37(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // Reads only the stored state, never the args parameter, and always returns null.
        NfsPrimaryStorageKVMBackend.handle_aroundBody36((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (GetVolumeRootImageUuidFromPrimaryStorageMsg)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
