package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.host.HostInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure53 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure53(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // The target comes from state[0], the backend the closure was built with.
        return NfsPrimaryStorageKVMBackend.getPrimaryStorageHostShouldMount_aroundBody52((NfsPrimaryStorageKVMBackend)state[0], (HostInventory)state[1]);
    }
}
