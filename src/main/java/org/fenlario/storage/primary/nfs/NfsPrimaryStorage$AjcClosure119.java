/*
 * Lets an around advice proceed into handle_aroundBody118, the NfsPrimaryStorage handler for
 * UpdateVmInstanceMetadataOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.vm.metadata.UpdateVmInstanceMetadataOnPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure119 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure119(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody118((NfsPrimaryStorage) state[0],(UpdateVmInstanceMetadataOnPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
