/*
 * AspectJ around-closure for the flatten success path: when the async-backup advice proceeds, run
 * calls successSingleCall with the completion.
 */
package org.fenlario.storage.primary.nfs;

public class FlattenVolumeCompletionSuccessSingleCallClosure extends org.aspectj.runtime.internal.AroundClosure {

    public FlattenVolumeCompletionSuccessSingleCallClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        FlattenVolumeCompletion.successSingleCall((FlattenVolumeCompletion)ajc$args[0]);
        return null;
    }
}
