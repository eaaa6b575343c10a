/*
 * Around-closure that runs replyOnFail. The completion comes from the run arguments and the error
 * code from the captured state array at index 1.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class MergeVolumeSnapshotCompletion$AjcClosure5 extends AroundClosure {
    public MergeVolumeSnapshotCompletion$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MergeVolumeSnapshotCompletion.replyOnFail(

            (MergeVolumeSnapshotCompletion) args[0],(ErrorCode)state[1]);
        return null;
    }
}
