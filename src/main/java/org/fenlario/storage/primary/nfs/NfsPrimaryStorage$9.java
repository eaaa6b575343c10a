/*
 * Answers an upload-bits-to-backup-storage message when its asynchronous work ends, by replying on
 * the owning storage's bus. Both success and fail first run the SetThreadContextAspect before
 * advice. Each then packs {this, value} into an array and passes it, inside a closure, to an
 * AsyncBackupAspect around advice. On success, proceeding reaches success_aroundBody2. That method
 * wraps the call again in a CompletionSingleCallAspect around advice, whose proceed sends the
 * reply. If an around advice does not proceed, no reply is sent.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class NfsPrimaryStorage$9 extends ReturnValueCompletion<UploadBitsToBackupStorageReply> {
    /**
     * The request being answered; every reply this class sends is addressed to it.
     */
    private final UploadBitsToBackupStorageMsg msg;

    /**
     * Owner whose bus carries the replies.
     */
    final NfsPrimaryStorage nfsPrimaryStorage;
    NfsPrimaryStorage$9(NfsPrimaryStorage nfsPrimaryStorage, AsyncBackup backup, AsyncBackup[] backups, UploadBitsToBackupStorageMsg msg) {
        // Hands both AsyncBackup values to the ReturnValueCompletion constructor.
        super(backup, backups);
        this.nfsPrimaryStorage = nfsPrimaryStorage;
        this.msg = msg;
        // Runs only after both fields are assigned, so the after advice sees a completion whose
        // msg and owner are already set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // woven advice chain: thread context, then async backup, then single-call guard
    @Override
    public void success(final UploadBitsToBackupStorageReply returnValue) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
		// The closures read index 0 as the completion and index 1 as the reply, so this order must
		// not change.
		Object[] args = {this, returnValue };
		// Nothing further runs unless this advice proceeds through closure 3, which calls
		// success_aroundBody2.
		AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new NfsPrimaryStorage$9$AjcClosure3(args));
    }
	
	static final void success_aroundBody0(NfsPrimaryStorage$9 completion, UploadBitsToBackupStorageReply returnValue) {
        // Innermost success step: sends the reply object unchanged as the answer to msg.
        completion.nfsPrimaryStorage.bus.reply(completion.msg, returnValue);
    }
	
	static final void success_aroundBody2(NfsPrimaryStorage$9 completion, UploadBitsToBackupStorageReply reply) {
		// Repacks the same two values in the same order for the inner closure.
		Object[] args = {completion, reply };
        // Proceeding through closure 1 reaches success_aroundBody0 and sends the reply.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion, new NfsPrimaryStorage$9$AjcClosure1(args));
	}

	@Override
    public void fail(final ErrorCode errorCode) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
		// Same layout as in success: index 0 is the completion and index 1 is the error code.
		Object[] args = {this, errorCode };
		// The error path continues only if this around advice proceeds through closure 7.
		AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new NfsPrimaryStorage$9$AjcClosure7(args));
    }
	
	static final void fail_aroundBody4(NfsPrimaryStorage$9 completion, ErrorCode errorCode) {
        // Builds a fresh reply because no result object exists on failure; only its error is set.
        UploadBitsToBackupStorageReply reply = new UploadBitsToBackupStorageReply();
        reply.setError(errorCode);
        // Answers the same msg as the success path, so the caller gets exactly one reply type
        // either way.
        completion.nfsPrimaryStorage.bus.reply(completion.msg, reply);
    }
	
	static final void fail_aroundBody6(NfsPrimaryStorage$9 completion, ErrorCode errorCode) {
        Object[] args = {completion, errorCode };
		// Closure 5 is the proceed target handed to the single-call around advice.
		CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion, new NfsPrimaryStorage$9$AjcClosure5(args));
	}
}
