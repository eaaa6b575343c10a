/*
 * Wraps a bits existence check so advice can proceed with it; the String in state[2] is passed
 * through unchanged as the body's third argument.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure47 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure47(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // Always returns null to the caller of run.
        NfsPrimaryStorageKVMBackend.checkIsBitsExisting_aroundBody46((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (String)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
