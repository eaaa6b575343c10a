/*
 * Lets an around advice proceed into handle_aroundBody18, the NfsPrimaryStorage handler for
 * MergeVolumeSnapshotOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.MergeVolumeSnapshotOnPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure19 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure19(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody18((NfsPrimaryStorage) state[0],(MergeVolumeSnapshotOnPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
