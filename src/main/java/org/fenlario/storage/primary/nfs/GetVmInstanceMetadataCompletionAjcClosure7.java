/*
 * Created in GetVmInstanceMetadataCompletion.fail so that AsyncBackupAspect can move the failure
 * on to completeFailure.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class GetVmInstanceMetadataCompletionAjcClosure7 extends AroundClosure {

    public GetVmInstanceMetadataCompletionAjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // state[1] holds the ErrorCode given to fail, from the array {this, errorCode}.
        GetVmInstanceMetadataCompletion.completeFailure((GetVmInstanceMetadataCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
