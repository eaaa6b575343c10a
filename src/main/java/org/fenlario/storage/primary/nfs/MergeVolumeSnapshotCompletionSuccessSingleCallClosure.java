/*
 * AspectJ around-closure for the merge success path: when the async-backup advice proceeds, run
 * calls successSingleCall with the completion.
 */
package org.fenlario.storage.primary.nfs;

public class MergeVolumeSnapshotCompletionSuccessSingleCallClosure extends org.aspectj.runtime.internal.AroundClosure {

    public MergeVolumeSnapshotCompletionSuccessSingleCallClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        MergeVolumeSnapshotCompletion.successSingleCall((MergeVolumeSnapshotCompletion)ajc$args[0]);
        return null;
    }
}
