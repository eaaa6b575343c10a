package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;

public  class NfsPrimaryStorageKVMBackend$AjcClosure49 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure49(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // Takes the backend from state[0], and returns the method's result directly.
        return NfsPrimaryStorageKVMBackend.getPrimaryStorageForHost_aroundBody48((NfsPrimaryStorageKVMBackend)state[0], (String)state[1]);
    }
}
