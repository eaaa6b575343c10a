/*
 * Lets an around advice proceed into handle_aroundBody126, the NfsPrimaryStorage handler for
 * CleanupAllVmMetadataOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.CleanupAllVmMetadataOnPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure127 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure127(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody126((NfsPrimaryStorage) state[0],(CleanupAllVmMetadataOnPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
