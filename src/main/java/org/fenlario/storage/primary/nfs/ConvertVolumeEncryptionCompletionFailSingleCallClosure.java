/*
 * AspectJ around-closure for the conversion fail path: when the async-backup advice proceeds, run
 * forwards the completion and error code to failSingleCall and returns null.
 */
package org.fenlario.storage.primary.nfs;

public class ConvertVolumeEncryptionCompletionFailSingleCallClosure extends org.aspectj.runtime.internal.AroundClosure {

    public ConvertVolumeEncryptionCompletionFailSingleCallClosure(java.lang.Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] ajc$args) {
        ConvertVolumeEncryptionCompletion.failSingleCall((ConvertVolumeEncryptionCompletion)ajc$args[0], (org.fenlario.header.errorcode.ErrorCode)state[1]);
        return null;
    }
}
