/*
 * Final step of a failed cleanup: run calls CleanupVmInstanceMetadataCompletion.replyFailure,
 * which puts the error on the stored reply and sends it.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class CleanupVmInstanceMetadataCompletionAjcClosure5 extends AroundClosure {

    public CleanupVmInstanceMetadataCompletionAjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The ErrorCode comes from state[1], the array that completeFailure passed to the
        // constructor.
        CleanupVmInstanceMetadataCompletion.replyFailure((CleanupVmInstanceMetadataCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
