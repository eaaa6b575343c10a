/*
 * Captures a bits migration call, with the message typed NfsToNfsMigrateBitsMsg, so that advice
 * wrapping it can run the handler body later.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure41 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure41(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // Index 4 must hold the JoinPoint, and run always returns null.
        NfsPrimaryStorageKVMBackend.handle_aroundBody40((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (NfsToNfsMigrateBitsMsg)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
