/*
 * Built by GetVmInstanceMetadataCompletion.success for AsyncBackupAspect. When run, it moves the
 * reply on to completeSuccess and its single-call guard.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.GetVmInstanceMetadataFromPrimaryStorageReply;

public class GetVmInstanceMetadataCompletionAjcClosure3 extends AroundClosure {

    public GetVmInstanceMetadataCompletionAjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // state[1] is the r given to success, since success built the array as {this, r}.
        GetVmInstanceMetadataCompletion.completeSuccess((GetVmInstanceMetadataCompletion) args[0], (GetVmInstanceMetadataFromPrimaryStorageReply) state[1]);
        return null;
    }
}
