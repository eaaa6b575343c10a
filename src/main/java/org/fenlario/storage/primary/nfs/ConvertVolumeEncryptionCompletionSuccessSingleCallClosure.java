/*
 * AspectJ around-closure for the conversion success path: when the async-backup advice proceeds,
 * run hands the completion and returned reply to successSingleCall, returning null.
 */
package org.fenlario.storage.primary.nfs;

public class ConvertVolumeEncryptionCompletionSuccessSingleCallClosure extends org.aspectj.runtime.internal.AroundClosure {

    public ConvertVolumeEncryptionCompletionSuccessSingleCallClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        ConvertVolumeEncryptionCompletion.successSingleCall((ConvertVolumeEncryptionCompletion)ajc$args[0], (org.fenlario.header.storage.primary.ConvertVolumeEncryptionOnPrimaryStorageReply)state[1]);
        return null;
    }
}
