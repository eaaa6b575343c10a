/*
 * AspectJ around-closure ending the merge success path: when the single-call advice proceeds, run
 * calls replyOnSuccess with the completion.
 */
package org.fenlario.storage.primary.nfs;

public class MergeVolumeSnapshotCompletionReplyOnSuccessClosure extends org.aspectj.runtime.internal.AroundClosure {

    public MergeVolumeSnapshotCompletionReplyOnSuccessClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        MergeVolumeSnapshotCompletion.replyOnSuccess((MergeVolumeSnapshotCompletion)ajc$args[0]);
        return null;
    }
}
