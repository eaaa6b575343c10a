/*
 * Lets an around advice proceed into handle_aroundBody14, the handler for
 * UploadBitsToBackupStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NfsPrimaryStorage$AjcClosure15 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure15(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, and returns null for
        // the void call.
        NfsPrimaryStorage.handle_aroundBody14((NfsPrimaryStorage) state[0],(UploadBitsToBackupStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
