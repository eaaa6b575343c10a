/*
 * Innermost failure closure: when the single-call advice proceeds, it runs fail_aroundBody4 and
 * returns null.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class CreateVolumeFromVolumeSnapshotCompletion$AjcClosure5 extends AroundClosure {
    public CreateVolumeFromVolumeSnapshotCompletion$AjcClosure5(Object[] args) {
        super(args);
    }

    /**
     * The error code is read from state[1] of the {completion, code} array built in
     * fail_aroundBody6.
     */
    public Object run(Object[] args) {
        CreateVolumeFromVolumeSnapshotCompletion.fail_aroundBody4(

            (CreateVolumeFromVolumeSnapshotCompletion) args[0],(ErrorCode)state[1]);
        return null;
    }
}
