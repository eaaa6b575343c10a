/*
 * Gives CompletionSingleCallAspect the final step for a successful cleanup: run calls
 * CleanupVmInstanceMetadataCompletion.replySuccess, which sends the reply on the bus.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.CleanupVmInstanceMetadataOnPrimaryStorageReply;

public class CleanupVmInstanceMetadataCompletionAjcClosure1 extends AroundClosure {

    public CleanupVmInstanceMetadataCompletionAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The completion is read from run's args[0], and the reply from state[1], which
        // completeSuccess filled at construction.
        CleanupVmInstanceMetadataCompletion.replySuccess((CleanupVmInstanceMetadataCompletion) args[0], (CleanupVmInstanceMetadataOnPrimaryStorageReply) state[1]);
        return null;
    }
}
