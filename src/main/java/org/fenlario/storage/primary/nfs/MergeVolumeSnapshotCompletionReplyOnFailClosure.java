/*
 * AspectJ around-closure ending the merge fail path: when the single-call advice proceeds, run
 * hands the completion and error code to replyOnFail.
 */
package org.fenlario.storage.primary.nfs;

public class MergeVolumeSnapshotCompletionReplyOnFailClosure extends org.aspectj.runtime.internal.AroundClosure {

    public MergeVolumeSnapshotCompletionReplyOnFailClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        MergeVolumeSnapshotCompletion.replyOnFail((MergeVolumeSnapshotCompletion)ajc$args[0], (org.fenlario.header.errorcode.ErrorCode)state[1]);
        return null;
    }
}
