/*
 * Callback for a host command that copies a volume folder to a destination NFS primary storage. On
 * success it logs the destination's UUID, reads the actual size of the copied files from the host
 * response, and passes it to the caller in a NfsToNfsMigrateBitsReply. On failure it logs the same
 * UUID and forwards the error unchanged. Each outcome goes through four layers before its body
 * runs: thread-context before-advice, async-backup around-advice via AjcClosure3 or AjcClosure7,
 * the matching aroundBody2 or aroundBody6, and single-call around-advice via AjcClosure1 or
 * AjcClosure5.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.kvm.KvmResponseWrapper;

class NfsPrimaryStorageKVMBackend$31 extends ReturnValueCompletion<KvmResponseWrapper> {
    final org.fenlario.storage.primary.nfs.NfsPrimaryStorageKVMBackend backend;
    /**
     * Caller's callback; it is given the migrate reply on success or the unchanged error code on
     * failure.
     */
    private final ReturnValueCompletion val$completion;
    /**
     * Destination storage, used only for its UUID in the log lines.
     */
    private final PrimaryStorageInventory val$dstPsInv;
    /**
     * The inventory argument comes before the completion, which differs from the field order, so
     * callers must pass them in this order.
     */
    NfsPrimaryStorageKVMBackend$31(NfsPrimaryStorageKVMBackend backend,
                                   AsyncBackup backup,
                                   AsyncBackup[] backups,
                                   PrimaryStorageInventory inv, ReturnValueCompletion completion) {
        super(backup, backups);
        this.backend = backend;
        this.val$dstPsInv = inv;
        this.val$completion = completion;
        HasThreadContextAspect.aspectOf()
                .ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(KvmResponseWrapper ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new NfsPrimaryStorageKVMBackend$31$AjcClosure3(new Object[]{this, ret}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new NfsPrimaryStorageKVMBackend$31$AjcClosure7(new Object[]{this, errorCode}));
    }

    /**
     * The reply carries only the actual size of the copied files; no other response field is read.
     */
    static final void success_aroundBody0(NfsPrimaryStorageKVMBackend$31 ajc$this,
                                           KvmResponseWrapper ret) {
        // The message names the destination UUID so that success and failure logs can be matched
        // to one storage.
        NfsPrimaryStorageKVMBackend.logger.info(String.format("successfully copyed volume folder to nfs ps %s", ajc$this.val$dstPsInv.getUuid()));

        NfsToNfsMigrateBitsReply reply = new NfsToNfsMigrateBitsReply();
        NfsPrimaryStorageKVMBackendCommands.NfsToNfsMigrateBitsRsp rsp = ret.getResponse(NfsPrimaryStorageKVMBackendCommands.NfsToNfsMigrateBitsRsp.class);
        reply.setDstFilesActualSize(rsp.dstFilesActualSize);
        ajc$this.val$completion.success(reply);
    }

    /**
     * Adds the single-call advice over the real success body; it is reached from success via
     * AjcClosure3.
     */
    static final void success_aroundBody2(NfsPrimaryStorageKVMBackend$31 ajc$this,
                                           KvmResponseWrapper ret) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(ajc$this, new NfsPrimaryStorageKVMBackend$31$AjcClosure1(new Object[]{ajc$this, ret}));
    }

    /**
     * Logs first and then fails the caller with the same code, so no extra context is added to the
     * error.
     */
    static final void fail_aroundBody4(NfsPrimaryStorageKVMBackend$31 ajc$this,
                                        ErrorCode errorCode) {
        NfsPrimaryStorageKVMBackend.logger.error(String.format("failed to copy volume folder to nfs ps %s", ajc$this.val$dstPsInv.getUuid()));
        ajc$this.val$completion.fail(errorCode);
    }

    /**
     * Adds the single-call advice over the real failure body; it is reached from fail via
     * AjcClosure7.
     */
    static final void fail_aroundBody6(NfsPrimaryStorageKVMBackend$31 ajc$this,
                                        ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(ajc$this, new NfsPrimaryStorageKVMBackend$31$AjcClosure5(new Object[]{ajc$this, errorCode}));
    }

}
