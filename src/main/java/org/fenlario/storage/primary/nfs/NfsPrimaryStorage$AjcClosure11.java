/*
 * Lets an around advice proceed into handle_aroundBody10, the NfsPrimaryStorage handler for
 * DeleteImageCacheOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.DeleteImageCacheOnPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure11 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody10((NfsPrimaryStorage) state[0],(DeleteImageCacheOnPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
