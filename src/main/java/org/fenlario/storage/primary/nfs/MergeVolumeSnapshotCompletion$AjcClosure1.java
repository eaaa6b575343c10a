/*
 * Around-closure that runs MergeVolumeSnapshotCompletion.replyOnSuccess for the completion passed
 * at args[0], then returns null.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;

public class MergeVolumeSnapshotCompletion$AjcClosure1 extends AroundClosure {
    public MergeVolumeSnapshotCompletion$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MergeVolumeSnapshotCompletion.replyOnSuccess(

            (MergeVolumeSnapshotCompletion) args[0]);
        return null;
    }
}
