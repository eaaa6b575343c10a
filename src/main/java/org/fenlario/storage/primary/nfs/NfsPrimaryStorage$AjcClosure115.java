/*
 * Lets an around advice proceed into handle_aroundBody114, the NfsPrimaryStorage handler for
 * CommitVolumeSnapshotOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.CommitVolumeSnapshotOnPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure115 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure115(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody114((NfsPrimaryStorage) state[0],(CommitVolumeSnapshotOnPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
