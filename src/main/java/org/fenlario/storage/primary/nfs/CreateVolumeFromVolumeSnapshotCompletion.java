/*
 * Answers a create-volume-from-snapshot request on NFS primary storage. On success it forwards the
 * reply it receives to the original message; on failure it builds a new reply carrying the error
 * code and sends that instead. Each public callback first calls SetThreadContextAspect's
 * before-advice. It then hands an outer closure to AsyncBackupAspect's around advice, whose body
 * wraps the actual reply step in CompletionSingleCallAspect's around advice through a second
 * closure. The bus reply therefore happens only if both around advices proceed.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.storage.primary.CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply;

// Woven form: each callback runs through the aspects, the real bodies live in the static aroundBody methods.
class CreateVolumeFromVolumeSnapshotCompletion extends ReturnValueCompletion<CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply> {
    /**
     * Owning storage. Only its bus is used here, to send the reply.
     */
    final NfsPrimaryStorage storage;
    /**
     * The request being answered. Both the success and failure paths reply to this same message.
     */
    private final CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg msg;

    CreateVolumeFromVolumeSnapshotCompletion(NfsPrimaryStorage storage, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups,
            CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg msg) {
        super(asyncBackup, asyncBackups);
        this.storage = storage;
        this.msg = msg;
        // HasThreadContextAspect's after-advice for construction is invoked on this instance only
        // after storage and msg are assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply returnValue) {
        // The before-advice runs ahead of the whole around chain, so it happens even if the around
        // advice does not proceed.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        // The slot order is fixed: closures take the completion from index 0 and the reply from
        // index 1, so reordering breaks their casts.
        Object[] args = new Object[]{this, returnValue};
        // No reply is sent unless this advice proceeds into AjcClosure3, which leads to
        // success_aroundBody2 and finally success_aroundBody0.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new CreateVolumeFromVolumeSnapshotCompletion$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode code) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        // This is the same {completion, value} layout as success(), with the ErrorCode at index 1
        // for AjcClosure7 and AjcClosure5 to read.
        Object[] args = new Object[]{this, code};
        // The chain runs AjcClosure7, then fail_aroundBody6, then the single-call advice, then
        // AjcClosure5, then fail_aroundBody4.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new CreateVolumeFromVolumeSnapshotCompletion$AjcClosure7(args));
    }

    /**
     * Innermost success step, reached only through AjcClosure1. It forwards the received reply
     * unchanged to msg.
     */
    static final void success_aroundBody0(CreateVolumeFromVolumeSnapshotCompletion completion,
            CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply returnValue) {
        completion.storage.bus.reply(completion.msg, returnValue);
    }

    /**
     * Middle success layer: the bus reply runs inside CompletionSingleCallAspect's around advice.
     */
    static final void success_aroundBody2(CreateVolumeFromVolumeSnapshotCompletion completion,
            CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply returnValue) {
        Object[] args = new Object[]{completion, returnValue};
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion,
                new CreateVolumeFromVolumeSnapshotCompletion$AjcClosure1(args));
    }

    /**
     * Innermost failure step: the error code given to fail() is set on a freshly created reply,
     * and that reply is sent to msg.
     */
    static final void fail_aroundBody4(CreateVolumeFromVolumeSnapshotCompletion completion, ErrorCode code) {
        CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply reply = new CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply();
        reply.setError(code);
        completion.storage.bus.reply(completion.msg, reply);
    }

    /**
     * Middle failure layer, mirroring success_aroundBody2 but wrapping fail_aroundBody4 in the
     * single-call failure advice.
     */
    static final void fail_aroundBody6(CreateVolumeFromVolumeSnapshotCompletion completion, ErrorCode code) {
        Object[] args = new Object[]{completion, code};
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion,
                new CreateVolumeFromVolumeSnapshotCompletion$AjcClosure5(args));
    }
}
