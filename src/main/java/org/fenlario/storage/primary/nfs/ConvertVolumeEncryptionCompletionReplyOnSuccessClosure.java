/*
 * AspectJ around-closure ending the conversion success path: when the single-call advice proceeds,
 * run passes the completion and returned reply to replyOnSuccess and returns null.
 */
package org.fenlario.storage.primary.nfs;

public class ConvertVolumeEncryptionCompletionReplyOnSuccessClosure extends org.aspectj.runtime.internal.AroundClosure {

    public ConvertVolumeEncryptionCompletionReplyOnSuccessClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        ConvertVolumeEncryptionCompletion.replyOnSuccess((ConvertVolumeEncryptionCompletion)ajc$args[0], (org.fenlario.header.storage.primary.ConvertVolumeEncryptionOnPrimaryStorageReply)state[1]);
        return null;
    }
}
