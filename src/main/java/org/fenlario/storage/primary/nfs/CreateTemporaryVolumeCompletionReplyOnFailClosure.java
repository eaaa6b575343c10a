/*
 * AspectJ around-closure ending the temporary-volume fail path: when the single-call advice
 * proceeds, run calls replyOnFail with the completion and error code.
 */
package org.fenlario.storage.primary.nfs;

public class CreateTemporaryVolumeCompletionReplyOnFailClosure extends org.aspectj.runtime.internal.AroundClosure {

    public CreateTemporaryVolumeCompletionReplyOnFailClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        CreateTemporaryVolumeCompletion.replyOnFail((CreateTemporaryVolumeCompletion)ajc$args[0], (org.fenlario.header.errorcode.ErrorCode)state[1]);
        return null;
    }
}
