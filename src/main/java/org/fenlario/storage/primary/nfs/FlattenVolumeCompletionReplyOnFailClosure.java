/*
 * AspectJ around-closure ending the flatten fail path: when the single-call advice proceeds, run
 * passes the completion and error code to replyOnFail.
 */
package org.fenlario.storage.primary.nfs;

public class FlattenVolumeCompletionReplyOnFailClosure extends org.aspectj.runtime.internal.AroundClosure {

    public FlattenVolumeCompletionReplyOnFailClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        FlattenVolumeCompletion.replyOnFail((FlattenVolumeCompletion)ajc$args[0], (org.fenlario.header.errorcode.ErrorCode)state[1]);
        return null;
    }
}
