/*
 * Holds the five values of one backing chain lookup call in its state array, so that advice can
 * later invoke the handler body through run.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.GetVolumeBackingChainFromPrimaryStorageMsg;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure39 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure39(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // A slot holding the wrong type fails here with ClassCastException, since each cast
        // assumes the order the closure was built with.
        NfsPrimaryStorageKVMBackend.handle_aroundBody38((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (GetVolumeBackingChainFromPrimaryStorageMsg)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
