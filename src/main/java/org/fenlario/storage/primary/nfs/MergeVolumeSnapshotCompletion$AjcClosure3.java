/*
 * Around-closure that runs successSingleCall on the completion taken from args[0]; it takes no
 * other value and returns null.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;

public class MergeVolumeSnapshotCompletion$AjcClosure3 extends AroundClosure {
    public MergeVolumeSnapshotCompletion$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MergeVolumeSnapshotCompletion.successSingleCall(

            (MergeVolumeSnapshotCompletion) args[0]);
        return null;
    }
}
