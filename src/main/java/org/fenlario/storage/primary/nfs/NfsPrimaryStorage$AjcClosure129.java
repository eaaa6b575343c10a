/*
 * Lets an around advice proceed into handle_aroundBody128, the NfsPrimaryStorage handler for
 * RebaseVolumeBackingFileOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.RebaseVolumeBackingFileOnPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure129 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure129(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody128((NfsPrimaryStorage) state[0],(RebaseVolumeBackingFileOnPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
