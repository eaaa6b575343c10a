/*
 * Outer failure closure that fail() passes to the AsyncBackupAspect around advice, leading into
 * fail_aroundBody6.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class CreateVolumeFromVolumeSnapshotCompletion$AjcClosure7 extends AroundClosure {
    public CreateVolumeFromVolumeSnapshotCompletion$AjcClosure7(Object[] args) {
        super(args);
    }

    /**
     * The completion comes from args[0], and the error code comes from state[1] of the {this,
     * code} array captured in fail().
     */
    public Object run(Object[] args) {
        CreateVolumeFromVolumeSnapshotCompletion.fail_aroundBody6(

            (CreateVolumeFromVolumeSnapshotCompletion) args[0],(ErrorCode)state[1]);
        return null;
    }
}
