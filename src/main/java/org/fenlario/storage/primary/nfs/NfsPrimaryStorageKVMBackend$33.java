/*
 * Finishes an NFS rebase request for the caller's completion. On the agent's success it logs the
 * destination volume folder from the message and gives the caller a new, empty
 * NfsRebaseVolumeBackingFileReply. On failure it logs the same folder at error level and passes
 * the ErrorCode on. Each callback first runs the SetThreadContextAspect before advice, then hands
 * the AsyncBackupAspect around advice a closure of this instance and its argument. The static
 * bodies put the CompletionSingleCallAspect advice around closures of the same two values.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.kvm.KvmResponseWrapper;

/**
 * Completion of the NFS rebase of the copied volumes' backing files. $32 tells whether the agent
 * failed; its error reaches the caller unchanged.
 */
class NfsPrimaryStorageKVMBackend$33 extends ReturnValueCompletion<KvmResponseWrapper> {
    final org.fenlario.storage.primary.nfs.NfsPrimaryStorageKVMBackend backend;
    /**
     * Only its destination volume folder path is read, for the two log lines.
     */
    private final NfsRebaseVolumeBackingFileMsg val$msg;
    /**
     * Gets either the empty reply or the agent's error; handle for NfsRebaseVolumeBackingFileMsg
     * also passes this same object as the backup.
     */
    private final ReturnValueCompletion val$completion;
    NfsPrimaryStorageKVMBackend$33(NfsPrimaryStorageKVMBackend backend,
                                   AsyncBackup backup,
                                   AsyncBackup[] backups,
                                   NfsRebaseVolumeBackingFileMsg msg, ReturnValueCompletion completion) {
        super(backup, backups);
        this.backend = backend;
        this.val$msg = msg;
        this.val$completion = completion;
        // Runs only after all three fields are set, so the advice is handed a fully built
        // completion.
        HasThreadContextAspect.aspectOf()
                .ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(KvmResponseWrapper ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new NfsPrimaryStorageKVMBackend$33$AjcClosure3(new Object[]{this, ret}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new NfsPrimaryStorageKVMBackend$33$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(NfsPrimaryStorageKVMBackend$33 ajc$this,
                                           KvmResponseWrapper ret) {
        NfsPrimaryStorageKVMBackend.logger.info(String.format("successfully rebased the backing files of volumes in %s", ajc$this.val$msg.getDstVolumeFolderPath()));
        // ret is never read, so nothing from the agent's answer reaches the caller.
        ajc$this.val$completion.success(new NfsRebaseVolumeBackingFileReply());
    }

    static final void success_aroundBody2(NfsPrimaryStorageKVMBackend$33 ajc$this,
                                           KvmResponseWrapper ret) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(ajc$this, new NfsPrimaryStorageKVMBackend$33$AjcClosure1(new Object[]{ajc$this, ret}));
    }

    static final void fail_aroundBody4(NfsPrimaryStorageKVMBackend$33 ajc$this,
                                        ErrorCode errorCode) {
        // The log names only the folder; the error's details travel to the caller through the
        // unchanged ErrorCode.
        NfsPrimaryStorageKVMBackend.logger.error(String.format("failed to rebase the backing files of volumes in %s", ajc$this.val$msg.getDstVolumeFolderPath()));
        ajc$this.val$completion.fail(errorCode);
    }

    static final void fail_aroundBody6(NfsPrimaryStorageKVMBackend$33 ajc$this,
                                        ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(ajc$this, new NfsPrimaryStorageKVMBackend$33$AjcClosure5(new Object[]{ajc$this, errorCode}));
    }

}
