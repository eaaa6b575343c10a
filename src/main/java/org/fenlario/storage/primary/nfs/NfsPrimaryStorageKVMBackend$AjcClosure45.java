/*
 * Captures a physical capacity query, which carries only four state slots because it has no
 * message argument.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure45 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure45(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // The JoinPoint sits at index 3 here, not 4, matching the shorter parameter list.
        NfsPrimaryStorageKVMBackend.getPhysicalCapacity_aroundBody44((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (ReturnValueCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
