/*
 * Lets an around advice proceed into handle_aroundBody110, the NfsPrimaryStorage handler for
 * ChangeVolumeTypeOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.ChangeVolumeTypeOnPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure111 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure111(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody110((NfsPrimaryStorage) state[0],(ChangeVolumeTypeOnPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
