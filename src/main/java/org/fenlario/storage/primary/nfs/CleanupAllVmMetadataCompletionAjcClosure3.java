/*
 * Wraps CleanupAllVmMetadataCompletion.completeSuccess as an AspectJ around closure, so an aspect
 * can proceed into it with the completion and the stored reply.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.CleanupAllVmMetadataOnPrimaryStorageReply;

public class CleanupAllVmMetadataCompletionAjcClosure3 extends AroundClosure {

    public CleanupAllVmMetadataCompletionAjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // run returns null because completeSuccess returns nothing, and state[1] must hold the
        // reply as the constructor received it.
        CleanupAllVmMetadataCompletion.completeSuccess((CleanupAllVmMetadataCompletion) args[0], (CleanupAllVmMetadataOnPrimaryStorageReply) state[1]);
        return null;
    }
}
