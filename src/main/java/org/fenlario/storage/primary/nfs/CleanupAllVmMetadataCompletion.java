/*
 * Answers a request to clean up all VM metadata on a primary storage once the backend's async work
 * ends, and sends the answer through the bus of the storage it holds. success and fail first call
 * the thread-context advice, then pass the array [this, value] and a closure to the async-backup
 * advice. completeSuccess and completeFailure pass the same kind of array to the single-call
 * advice. replySuccess and replyFailure are the bodies that send the answer to msg.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.storage.primary.CleanupAllVmMetadataOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.CleanupAllVmMetadataOnPrimaryStorageReply;

/**
 * Answers a cleanup-all-metadata message on the bus once the async work ends. Success sends the reply
 * passed in; failure sends the reply held since construction, with the error set.
 */
class CleanupAllVmMetadataCompletion extends ReturnValueCompletion<CleanupAllVmMetadataOnPrimaryStorageReply> {
    /**
     * Only its bus is read here, to send the answer.
     */
    final NfsPrimaryStorage storage;
    private final CleanupAllVmMetadataOnPrimaryStorageMsg msg;
    /**
     * Built by the caller and sent only by replyFailure; success sends the reply it is given
     * instead.
     */
    private final CleanupAllVmMetadataOnPrimaryStorageReply reply;

    CleanupAllVmMetadataCompletion(NfsPrimaryStorage storage, AsyncBackup backup, AsyncBackup[] backups,
                                         CleanupAllVmMetadataOnPrimaryStorageMsg msg,
                                         CleanupAllVmMetadataOnPrimaryStorageReply reply) {
        super(backup, backups);
        this.storage = storage;
        this.msg = msg;
        this.reply = reply;
        // Called last, once storage, msg and reply are all set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(CleanupAllVmMetadataOnPrimaryStorageReply r) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        // Slot 0 holds the completion and slot 1 the reply, the layout the closure is built over.
        Object[] args = new Object[]{this, r};
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new CleanupAllVmMetadataCompletionAjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        Object[] args = new Object[]{this, errorCode};
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new CleanupAllVmMetadataCompletionAjcClosure7(args));
    }

    static final void replySuccess(CleanupAllVmMetadataCompletion self, CleanupAllVmMetadataOnPrimaryStorageReply r) {
        // Sends r itself, so the held reply is left untouched on this path.
        self.storage.bus.reply(self.msg, r);
    }

    // guards replySuccess so the completion is only answered once
    static final void completeSuccess(CleanupAllVmMetadataCompletion self, CleanupAllVmMetadataOnPrimaryStorageReply reply) {
        // Repacks self and reply into a fresh array, so the closure built here has its own state.
        Object[] args = new Object[]{self, reply};
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self,
                new CleanupAllVmMetadataCompletionAjcClosure1(args));
    }

    static final void replyFailure(CleanupAllVmMetadataCompletion self, ErrorCode errorCode) {
        // The error goes onto the held reply before it is sent, so the sender gets the reply
        // object built at construction with the error on it.
        self.reply.setError(errorCode);
        self.storage.bus.reply(self.msg, self.reply);
    }

    // guards replyFailure so the completion is only answered once
    static final void completeFailure(CleanupAllVmMetadataCompletion self, ErrorCode errorCode) {
        Object[] args = new Object[]{self, errorCode};
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self,
                new CleanupAllVmMetadataCompletionAjcClosure5(args));
    }
}
