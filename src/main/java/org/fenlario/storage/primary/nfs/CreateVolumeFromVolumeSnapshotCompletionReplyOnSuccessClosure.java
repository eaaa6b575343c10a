/*
 * AspectJ around-closure whose run takes the completion from its argument array and the reply from
 * slot 1 of the state stored at construction. It passes both to
 * CreateVolumeFromVolumeSnapshotCompletion.success_aroundBody0, then returns null.
 */
package org.fenlario.storage.primary.nfs;

/**
 * Around-closure that ends CreateVolumeFromVolumeSnapshotCompletion's success path by sending the reply.
 */
public class CreateVolumeFromVolumeSnapshotCompletionReplyOnSuccessClosure extends org.aspectj.runtime.internal.AroundClosure {

    public CreateVolumeFromVolumeSnapshotCompletionReplyOnSuccessClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        CreateVolumeFromVolumeSnapshotCompletion.success_aroundBody0((CreateVolumeFromVolumeSnapshotCompletion)ajc$args[0], (org.fenlario.header.storage.primary.CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply)state[1]);
        return null;
    }
}
