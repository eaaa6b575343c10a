/*
 * AspectJ around-closure ending the conversion fail path: when the single-call advice proceeds,
 * run passes the completion and error code to replyOnFail, returning null.
 */
package org.fenlario.storage.primary.nfs;

public class ConvertVolumeEncryptionCompletionReplyOnFailClosure extends org.aspectj.runtime.internal.AroundClosure {

    public ConvertVolumeEncryptionCompletionReplyOnFailClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        ConvertVolumeEncryptionCompletion.replyOnFail((ConvertVolumeEncryptionCompletion)ajc$args[0], (org.fenlario.header.errorcode.ErrorCode)state[1]);
        return null;
    }
}
