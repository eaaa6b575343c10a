/*
 * Wraps a delete call whose fourth value is a boolean, stored boxed in the Object array and
 * restored before the body runs.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.fenlario.header.core.Completion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure55 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure55(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // Conversions.booleanValue turns the boxed state[3] back into a primitive boolean for the
        // body's parameter.
        NfsPrimaryStorageKVMBackend.delete_aroundBody54((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (String)state[2], Conversions.booleanValue(state[3]), (Completion)state[4], (JoinPoint)state[5]);
        return null;
    }
}
