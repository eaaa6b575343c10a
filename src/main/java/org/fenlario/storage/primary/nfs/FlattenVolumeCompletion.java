/*
 * Replies to a FlattenVolumeOnPrimaryStorageMsg once flattening ends. As a plain Completion, its
 * success path carries no value, and the reply prepared by the caller is sent on both paths. Each
 * path runs the thread-context before-advice, then the async-backup around advice, then the
 * single-call around advice through chained closures, and only the innermost closure sends. The
 * message, reply and storage set at construction are shared by all steps.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.storage.primary.FlattenVolumeOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.FlattenVolumeOnPrimaryStorageReply;

class FlattenVolumeCompletion extends Completion {
    
    final NfsPrimaryStorage nfsPrimaryStorage;
    private final FlattenVolumeOnPrimaryStorageMsg msg;
    /**
     * Sent as it is on success and with its error set on failure, so the same instance serves both
     * paths.
     */
    private final FlattenVolumeOnPrimaryStorageReply reply;

    FlattenVolumeCompletion(NfsPrimaryStorage storage, AsyncBackup backup,
                            AsyncBackup[] backups,
                            FlattenVolumeOnPrimaryStorageMsg msg,
                            FlattenVolumeOnPrimaryStorageReply reply) {
        super(backup, backups);
        this.nfsPrimaryStorage = storage;
        this.msg = msg;
        this.reply = reply;
        // Runs after the fields are assigned, giving the finished completion to the thread-context
        // after-advice.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        // the reply runs inside the async-backup aspect, then inside the single-call aspect
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new FlattenVolumeCompletionSuccessSingleCallClosure(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        // The error code rides in slot 1 of the array; the success array holds only the
        // completion, since its closures need nothing else.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new FlattenVolumeCompletionFailSingleCallClosure(new Object[]{this, errorCode}));
    }

    static void replyOnSuccess(final FlattenVolumeCompletion completion) {
        // Whatever the caller put into the reply is sent untouched.
        completion.nfsPrimaryStorage.bus.reply(completion.msg, completion.reply);
    }

    /**
     * Called from the async-backup closure; the reply goes out only if the single-call advice
     * proceeds.
     */
    static void successSingleCall(final FlattenVolumeCompletion completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                new FlattenVolumeCompletionReplyOnSuccessClosure(new Object[]{completion}));
    }

    static void replyOnFail(final FlattenVolumeCompletion completion, ErrorCode errorCode) {
        // The error is written into the shared reply before it is sent.
        completion.reply.setError(errorCode);
        completion.nfsPrimaryStorage.bus.reply(completion.msg, completion.reply);
    }

    static void failSingleCall(final FlattenVolumeCompletion completion, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                new FlattenVolumeCompletionReplyOnFailClosure(new Object[]{completion, errorCode}));
    }
}
