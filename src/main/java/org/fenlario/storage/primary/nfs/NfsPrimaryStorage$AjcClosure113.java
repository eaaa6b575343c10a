/*
 * Lets an around advice proceed into handle_aroundBody112, the handler for
 * UnlinkBitsOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.UnlinkBitsOnPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure113 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure113(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody112((NfsPrimaryStorage) state[0],(UnlinkBitsOnPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
