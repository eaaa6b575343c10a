/*
 * Replies to a MergeVolumeSnapshotOnPrimaryStorageMsg when the snapshot merge ends, sending the
 * caller's prepared reply on both paths. The success and fail paths first apply the thread-context
 * before-advice, then nest two around advices, async-backup outside and single-call inside,
 * through chained closures. Only the innermost replyOnSuccess or replyOnFail touches the bus, and
 * each of them runs only when both advices proceed. All steps share the message, reply and storage
 * stored at construction.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.storage.primary.MergeVolumeSnapshotOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.MergeVolumeSnapshotOnPrimaryStorageReply;

class MergeVolumeSnapshotCompletion extends Completion {
    
    final NfsPrimaryStorage nfsPrimaryStorage;
    private final MergeVolumeSnapshotOnPrimaryStorageMsg msg;
    /**
     * A single instance is used for both outcomes: it is sent unchanged on success and carries the
     * error on failure.
     */
    private final MergeVolumeSnapshotOnPrimaryStorageReply reply;

    MergeVolumeSnapshotCompletion(NfsPrimaryStorage storage, AsyncBackup backup,
                                  AsyncBackup[] backups,
                                  MergeVolumeSnapshotOnPrimaryStorageMsg msg,
                                  MergeVolumeSnapshotOnPrimaryStorageReply reply) {
        super(backup, backups);
        this.nfsPrimaryStorage = storage;
        this.msg = msg;
        this.reply = reply;
        // Invoked after every field is assigned, so the thread-context after-advice gets the
        // completed object.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        // the reply runs inside the async-backup aspect, then inside the single-call aspect
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new MergeVolumeSnapshotCompletionSuccessSingleCallClosure(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        // The fail array puts the completion at slot 0 and the error code at slot 1, matching what
        // the closures read.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new MergeVolumeSnapshotCompletionFailSingleCallClosure(new Object[]{this, errorCode}));
    }

    static void replyOnSuccess(final MergeVolumeSnapshotCompletion completion) {
        // The reply is sent exactly as the caller prepared it.
        completion.nfsPrimaryStorage.bus.reply(completion.msg, completion.reply);
    }

    /**
     * Entered from the async-backup closure; replyOnSuccess runs only if the single-call advice
     * proceeds.
     */
    static void successSingleCall(final MergeVolumeSnapshotCompletion completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                new MergeVolumeSnapshotCompletionReplyOnSuccessClosure(new Object[]{completion}));
    }

    static void replyOnFail(final MergeVolumeSnapshotCompletion completion, ErrorCode errorCode) {
        // The error is stored on the shared reply so that the sent message reports the failure.
        completion.reply.setError(errorCode);
        completion.nfsPrimaryStorage.bus.reply(completion.msg, completion.reply);
    }

    /**
     * Entered from the async-backup closure; the error reply is sent only if the single-call
     * advice proceeds.
     */
    static void failSingleCall(final MergeVolumeSnapshotCompletion completion, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                new MergeVolumeSnapshotCompletionReplyOnFailClosure(new Object[]{completion, errorCode}));
    }
}
