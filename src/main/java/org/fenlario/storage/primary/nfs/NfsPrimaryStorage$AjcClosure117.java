/*
 * Lets an around advice proceed into handle_aroundBody116, the NfsPrimaryStorage handler for
 * PullVolumeSnapshotOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.PullVolumeSnapshotOnPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure117 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure117(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody116((NfsPrimaryStorage) state[0],(PullVolumeSnapshotOnPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
