/*
 * Wraps CleanupAllVmMetadataCompletion.completeFailure in an AspectJ around closure so an aspect
 * can run it with the stored ErrorCode.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class CleanupAllVmMetadataCompletionAjcClosure7 extends AroundClosure {

    public CleanupAllVmMetadataCompletionAjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The ErrorCode is read from state[1], the array captured when the closure was built, not
        // from run's arguments.
        CleanupAllVmMetadataCompletion.completeFailure((CleanupAllVmMetadataCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
