/*
 * Lets an around advice proceed into handle_aroundBody102, the handler for
 * AskInstallPathForNewSnapshotMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.AskInstallPathForNewSnapshotMsg;

public class NfsPrimaryStorage$AjcClosure103 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure103(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody102((NfsPrimaryStorage) state[0],(AskInstallPathForNewSnapshotMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
