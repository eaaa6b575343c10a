/*
 * Holds the last step of a successful metadata read: run calls
 * GetVmInstanceMetadataCompletion.replySuccess so the reply reaches the requester.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.GetVmInstanceMetadataFromPrimaryStorageReply;

public class GetVmInstanceMetadataCompletionAjcClosure1 extends AroundClosure {

    public GetVmInstanceMetadataCompletionAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The completion is taken from run's args[0], and the reply from state[1], which
        // completeSuccess stored.
        GetVmInstanceMetadataCompletion.replySuccess((GetVmInstanceMetadataCompletion) args[0], (GetVmInstanceMetadataFromPrimaryStorageReply) state[1]);
        return null;
    }
}
