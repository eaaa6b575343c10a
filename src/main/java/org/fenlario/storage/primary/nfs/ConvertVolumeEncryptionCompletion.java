/*
 * Answers a ConvertVolumeEncryptionOnPrimaryStorageMsg on the bus once the conversion finishes.
 * The success and fail paths each run the thread-context before-advice first. They then hand a
 * closure to the async-backup around advice, and that closure calls successSingleCall or
 * failSingleCall. Those wrap a second closure in the single-call around advice, and only that
 * innermost closure reaches replyOnSuccess or replyOnFail, so a reply goes out only if both around
 * advices proceed. The message, the reply and the storage are fixed at construction and shared by
 * every step.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.storage.primary.ConvertVolumeEncryptionOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.ConvertVolumeEncryptionOnPrimaryStorageReply;

class ConvertVolumeEncryptionCompletion extends ReturnValueCompletion<ConvertVolumeEncryptionOnPrimaryStorageReply> {
    
    /**
     * Supplies the bus that both reply paths send on; the static steps reach it through the
     * completion they are handed.
     */
    final NfsPrimaryStorage nfsPrimaryStorage;
    private final ConvertVolumeEncryptionOnPrimaryStorageMsg msg;
    /**
     * Only the failure path uses this object, which gets the error set and is then sent. On
     * success the value passed to success is sent instead, and this field is left untouched.
     */
    private final ConvertVolumeEncryptionOnPrimaryStorageReply reply;

    ConvertVolumeEncryptionCompletion(NfsPrimaryStorage storage, AsyncBackup backup,
                                      AsyncBackup[] backups,
                                      ConvertVolumeEncryptionOnPrimaryStorageMsg msg,
                                      ConvertVolumeEncryptionOnPrimaryStorageReply reply) {
        super(backup, backups);
        this.nfsPrimaryStorage = storage;
        this.msg = msg;
        this.reply = reply;
        // Called last in the constructor, after all fields are assigned, so the thread-context
        // after-advice receives a fully built completion.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(ConvertVolumeEncryptionOnPrimaryStorageReply returnValue) {
        // The thread-context before-advice runs ahead of the whole around chain, before any reply
        // step is wrapped.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        // the reply runs inside the async-backup aspect, then inside the single-call aspect
        // The order is async-backup advice, then single-call advice, then the bus reply. The array
        // must hold this at 0 and the reply at 1.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new ConvertVolumeEncryptionCompletionSuccessSingleCallClosure(new Object[]{this, returnValue}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        // Mirrors success: the async-backup advice runs, then failSingleCall under the single-call
        // advice, then replyOnFail. The array keeps the completion at slot 0 and the error code at
        // slot 1, the slots the closures read.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new ConvertVolumeEncryptionCompletionFailSingleCallClosure(new Object[]{this, errorCode}));
    }

    final static void replyOnSuccess(final ConvertVolumeEncryptionCompletion completion,
                        ConvertVolumeEncryptionOnPrimaryStorageReply returnValue) {
        // Sends the value handed to success rather than the reply field, so the caller's value is
        // what the requester receives.
        completion.nfsPrimaryStorage.bus.reply(completion.msg, returnValue);
    }

    /**
     * This is the middle step of the success chain, called from the async-backup closure. It
     * passes the completion and value to the single-call around advice, and replyOnSuccess runs
     * only if that advice proceeds.
     */
    final static void successSingleCall(final ConvertVolumeEncryptionCompletion completion,
                           ConvertVolumeEncryptionOnPrimaryStorageReply reply) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion,
                new ConvertVolumeEncryptionCompletionReplyOnSuccessClosure(new Object[]{completion, reply}));
    }

    final static void replyOnFail(final ConvertVolumeEncryptionCompletion completion, ErrorCode errorCode) {
        // The error is written into the shared reply object before sending, so the instance passed
        // in at construction carries the failure.
        completion.reply.setError(errorCode);
        completion.nfsPrimaryStorage.bus.reply(completion.msg, completion.reply);
    }

    /**
     * This is the middle step of the fail chain, reached from the async-backup closure.
     * replyOnFail sends the error only if the single-call advice proceeds.
     */
    final static void failSingleCall(final ConvertVolumeEncryptionCompletion completion, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion,
                new ConvertVolumeEncryptionCompletionReplyOnFailClosure(new Object[]{completion, errorCode}));
    }
}
