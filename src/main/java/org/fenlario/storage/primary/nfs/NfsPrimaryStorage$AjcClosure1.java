/*
 * Lets an around advice proceed into handle_aroundBody0, the NfsPrimaryStorage handler for
 * ConvertVolumeEncryptionOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.ConvertVolumeEncryptionOnPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure1 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Takes the storage, message and join point from constructor state slots 0 to 2, ignores
        // run's argument and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody0((NfsPrimaryStorage) state[0],(ConvertVolumeEncryptionOnPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
