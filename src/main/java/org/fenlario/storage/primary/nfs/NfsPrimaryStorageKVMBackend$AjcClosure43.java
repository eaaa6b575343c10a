/*
 * Defers a backing file rebase call: the state array keeps its backend, inventory, message,
 * completion and join point until advice calls run.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure43 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure43(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // The args array passed to run is not read; only the stored state is used.
        NfsPrimaryStorageKVMBackend.handle_aroundBody42((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (NfsRebaseVolumeBackingFileMsg)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
