/*
 * Lets an around advice proceed into handle_aroundBody16, the handler for
 * CreateTemporaryVolumeFromSnapshotMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NfsPrimaryStorage$AjcClosure17 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, and returns null for
        // the void call.
        NfsPrimaryStorage.handle_aroundBody16((NfsPrimaryStorage) state[0],(CreateTemporaryVolumeFromSnapshotMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
