/*
 * Outer success closure that success() hands to the AsyncBackupAspect around advice. Running it
 * enters success_aroundBody2, which adds the single-call advice layer.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply;

public class CreateVolumeFromVolumeSnapshotCompletion$AjcClosure3 extends AroundClosure {
    public CreateVolumeFromVolumeSnapshotCompletion$AjcClosure3(Object[] args) {
        super(args);
    }

    /**
     * The completion comes from args[0], and the reply comes from state[1] of the {this,
     * returnValue} array captured in success().
     */
    public Object run(Object[] args) {
        CreateVolumeFromVolumeSnapshotCompletion.success_aroundBody2(

            (CreateVolumeFromVolumeSnapshotCompletion) args[0],(CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply)state[1]);
        return null;
    }
}
