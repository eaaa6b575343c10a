/*
 * AspectJ around-closure whose run casts the completion from its argument array and the reply from
 * stored state slot 1. It passes both to
 * CreateVolumeFromVolumeSnapshotCompletion.success_aroundBody2 and returns null.
 */
package org.fenlario.storage.primary.nfs;

public class CreateVolumeFromVolumeSnapshotCompletionSuccessSingleCallClosure extends org.aspectj.runtime.internal.AroundClosure {

    public CreateVolumeFromVolumeSnapshotCompletionSuccessSingleCallClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        CreateVolumeFromVolumeSnapshotCompletion.success_aroundBody2((CreateVolumeFromVolumeSnapshotCompletion)ajc$args[0], (org.fenlario.header.storage.primary.CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply)state[1]);
        return null;
    }
}
