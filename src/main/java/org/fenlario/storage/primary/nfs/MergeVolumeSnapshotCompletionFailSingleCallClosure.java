/*
 * AspectJ around-closure for the merge fail path: when the async-backup advice proceeds, run
 * forwards the completion and error code to failSingleCall.
 */
package org.fenlario.storage.primary.nfs;

public class MergeVolumeSnapshotCompletionFailSingleCallClosure extends org.aspectj.runtime.internal.AroundClosure {

    public MergeVolumeSnapshotCompletionFailSingleCallClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        MergeVolumeSnapshotCompletion.failSingleCall((MergeVolumeSnapshotCompletion)ajc$args[0], (org.fenlario.header.errorcode.ErrorCode)state[1]);
        return null;
    }
}
