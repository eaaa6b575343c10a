/*
 * AspectJ around-closure ending the temporary-volume success path: when the single-call advice
 * proceeds, run calls replyOnSuccess with the completion and returned reply.
 */
package org.fenlario.storage.primary.nfs;

public class CreateTemporaryVolumeCompletionReplyOnSuccessClosure extends org.aspectj.runtime.internal.AroundClosure {

    public CreateTemporaryVolumeCompletionReplyOnSuccessClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        CreateTemporaryVolumeCompletion.replyOnSuccess((CreateTemporaryVolumeCompletion)ajc$args[0], (CreateTemporaryVolumeFromSnapshotReply)state[1]);
        return null;
    }
}
