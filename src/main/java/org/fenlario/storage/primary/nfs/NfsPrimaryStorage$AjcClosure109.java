/*
 * Lets an around advice proceed into handle_aroundBody108, the NfsPrimaryStorage handler for
 * CheckChangeVolumeTypeOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.CheckChangeVolumeTypeOnPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure109 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure109(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody108((NfsPrimaryStorage) state[0],(CheckChangeVolumeTypeOnPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
