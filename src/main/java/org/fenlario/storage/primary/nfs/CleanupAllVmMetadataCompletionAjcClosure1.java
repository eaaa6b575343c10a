/*
 * Gives AspectJ the final step for an around advice: run passes the completion and the reply
 * stored at construction to CleanupAllVmMetadataCompletion.replySuccess.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.CleanupAllVmMetadataOnPrimaryStorageReply;

public class CleanupAllVmMetadataCompletionAjcClosure1 extends AroundClosure {

    public CleanupAllVmMetadataCompletionAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The completion comes from run's own args[0], but the reply comes from state[1], the
        // array given at construction.
        CleanupAllVmMetadataCompletion.replySuccess((CleanupAllVmMetadataCompletion) args[0], (CleanupAllVmMetadataOnPrimaryStorageReply) state[1]);
        return null;
    }
}
