/*
 * Holds a folder deletion call so advice can proceed with it later through run, which reads five
 * typed values from the state array.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure59 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure59(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // A null slot passes through the cast unchanged; only a value of the wrong type makes it
        // fail.
        NfsPrimaryStorageKVMBackend.deleteFolder_aroundBody58((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (String)state[2], (Completion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
