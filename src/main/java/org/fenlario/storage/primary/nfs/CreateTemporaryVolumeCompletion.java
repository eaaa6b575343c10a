/*
 * Replies to a CreateTemporaryVolumeFromSnapshotMsg on the bus when temporary-volume creation
 * ends. The success and fail paths each run the thread-context before-advice first. Each then
 * routes through the async-backup around advice and the single-call around advice via chained
 * closures before replyOnSuccess or replyOnFail sends anything. Unlike its sibling completions,
 * this one holds no reply: the failure path builds a fresh reply on each call.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class CreateTemporaryVolumeCompletion extends ReturnValueCompletion<CreateTemporaryVolumeFromSnapshotReply> {
    
    final NfsPrimaryStorage nfsPrimaryStorage;
    /**
     * This is the only request state kept, and every reply, on success or failure, is addressed to
     * this message.
     */
    private final CreateTemporaryVolumeFromSnapshotMsg msg;

    CreateTemporaryVolumeCompletion(NfsPrimaryStorage storage, AsyncBackup backup,
                                    AsyncBackup[] backups,
                                    CreateTemporaryVolumeFromSnapshotMsg msg) {
        super(backup, backups);
        this.nfsPrimaryStorage = storage;
        this.msg = msg;
        // This is the last constructor step, taken after the fields are set, and it hands the
        // built completion to the thread-context after-advice.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(CreateTemporaryVolumeFromSnapshotReply returnValue) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        // the reply runs inside the async-backup aspect, then inside the single-call aspect
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new CreateTemporaryVolumeCompletionSuccessSingleCallClosure(new Object[]{this, returnValue}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        // Uses the same nesting as success, with the error code at slot 1 of the array where the
        // closures read it.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new CreateTemporaryVolumeCompletionFailSingleCallClosure(new Object[]{this, errorCode}));
    }

    final static void replyOnSuccess(final CreateTemporaryVolumeCompletion completion,
                        CreateTemporaryVolumeFromSnapshotReply returnValue) {
        // The caller's value is forwarded unchanged as the reply.
        completion.nfsPrimaryStorage.bus.reply(completion.msg, returnValue);
    }

    /**
     * Reached from the async-backup closure; replyOnSuccess runs only if the single-call advice
     * proceeds.
     */
    final static void successSingleCall(final CreateTemporaryVolumeCompletion completion,
                           CreateTemporaryVolumeFromSnapshotReply reply) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion,
                new CreateTemporaryVolumeCompletionReplyOnSuccessClosure(new Object[]{completion, reply}));
    }

    final static void replyOnFail(final CreateTemporaryVolumeCompletion completion, ErrorCode errorCode) {
        // A new reply is made on each failure, so nothing prepared by the caller is reused, and it
        // carries only the error code.
        CreateTemporaryVolumeFromSnapshotReply reply = new CreateTemporaryVolumeFromSnapshotReply();
        reply.setError(errorCode);
        completion.nfsPrimaryStorage.bus.reply(completion.msg, reply);
    }

    final static void failSingleCall(final CreateTemporaryVolumeCompletion completion, ErrorCode errorCode) {
        // Reached from the async-backup closure; the failure reply is built and sent only if the
        // single-call advice proceeds.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion,
                new CreateTemporaryVolumeCompletionReplyOnFailClosure(new Object[]{completion, errorCode}));
    }
}
