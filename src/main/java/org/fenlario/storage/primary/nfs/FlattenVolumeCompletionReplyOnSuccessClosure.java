/*
 * AspectJ around-closure ending the flatten success path: when the single-call advice proceeds,
 * run calls replyOnSuccess with the completion.
 */
package org.fenlario.storage.primary.nfs;

public class FlattenVolumeCompletionReplyOnSuccessClosure extends org.aspectj.runtime.internal.AroundClosure {

    public FlattenVolumeCompletionReplyOnSuccessClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        FlattenVolumeCompletion.replyOnSuccess((FlattenVolumeCompletion)ajc$args[0]);
        return null;
    }
}
