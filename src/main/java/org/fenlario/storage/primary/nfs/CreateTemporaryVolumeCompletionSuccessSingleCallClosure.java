/*
 * AspectJ around-closure for the temporary-volume success path: when the async-backup advice
 * proceeds, run hands the completion and returned reply to successSingleCall.
 */
package org.fenlario.storage.primary.nfs;

public class CreateTemporaryVolumeCompletionSuccessSingleCallClosure extends org.aspectj.runtime.internal.AroundClosure {

    public CreateTemporaryVolumeCompletionSuccessSingleCallClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        CreateTemporaryVolumeCompletion.successSingleCall((CreateTemporaryVolumeCompletion)ajc$args[0], (CreateTemporaryVolumeFromSnapshotReply)state[1]);
        return null;
    }
}
