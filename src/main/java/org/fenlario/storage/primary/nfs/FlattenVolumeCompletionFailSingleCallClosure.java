/*
 * AspectJ around-closure for the flatten fail path: when the async-backup advice proceeds, run
 * passes the completion and error code to failSingleCall.
 */
package org.fenlario.storage.primary.nfs;

public class FlattenVolumeCompletionFailSingleCallClosure extends org.aspectj.runtime.internal.AroundClosure {

    public FlattenVolumeCompletionFailSingleCallClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        FlattenVolumeCompletion.failSingleCall((FlattenVolumeCompletion)ajc$args[0], (org.fenlario.header.errorcode.ErrorCode)state[1]);
        return null;
    }
}
