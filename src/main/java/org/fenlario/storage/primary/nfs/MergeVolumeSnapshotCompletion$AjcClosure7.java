/*
 * Around-closure that runs failSingleCall. The completion comes from args[0] and the ErrorCode
 * comes from captured state[1].
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class MergeVolumeSnapshotCompletion$AjcClosure7 extends AroundClosure {
    public MergeVolumeSnapshotCompletion$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MergeVolumeSnapshotCompletion.failSingleCall(

            (MergeVolumeSnapshotCompletion) args[0],(ErrorCode)state[1]);
        return null;
    }
}
