/*
 * Lets an around advice proceed into handle_aroundBody12, the NfsPrimaryStorage handler for
 * GetVolumeRootImageUuidFromPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.GetVolumeRootImageUuidFromPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure13 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody12((NfsPrimaryStorage) state[0],(GetVolumeRootImageUuidFromPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
