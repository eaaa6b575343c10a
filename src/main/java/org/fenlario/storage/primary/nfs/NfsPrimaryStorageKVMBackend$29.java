/*
 * Around-advice closure that lets the async-backup aspect resume the done body of
 * NfsPrimaryStorageKVMBackend$3 once its advice has run.
 */
package org.fenlario.storage.primary.nfs;

import java.util.Collections;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.storage.primary.GetVolumeBackingChainFromPrimaryStorageReply;
import org.fenlario.kvm.KvmResponseWrapper;
import org.fenlario.utils.CollectionUtils;

class NfsPrimaryStorageKVMBackend$29 extends ReturnValueCompletion<KvmResponseWrapper> {
	    final org.fenlario.storage.primary.nfs.NfsPrimaryStorageKVMBackend backend;
	    private final GetVolumeBackingChainFromPrimaryStorageReply val$reply; 
	private final String val$installPath; 
	private final WhileCompletion val$completion; 
NfsPrimaryStorageKVMBackend$29(NfsPrimaryStorageKVMBackend backend,
			AsyncBackup backup,
			AsyncBackup[] backups,
			GetVolumeBackingChainFromPrimaryStorageReply reply, String installPath, WhileCompletion completion) {
        super(backup, backups);
        this.backend = backend;
        this.val$reply = reply;
		this.val$installPath = installPath;
		this.val$completion = completion;
        HasThreadContextAspect.aspectOf()
                .ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

	    @Override
    public void success(KvmResponseWrapper ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf()
                .ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(
                        this, new NfsPrimaryStorageKVMBackend$29$AjcClosure3(new Object[]{this, ret}));
    }

	    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new NfsPrimaryStorageKVMBackend$29$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(NfsPrimaryStorageKVMBackend$29 ajc$this,
                                           KvmResponseWrapper ret) {
        NfsPrimaryStorageKVMBackendCommands.GetBackingChainRsp rsp = ret.getResponse(NfsPrimaryStorageKVMBackendCommands.GetBackingChainRsp.class);
        if (CollectionUtils.isEmpty(rsp.backingChain)) {
            ajc$this.val$reply.putBackingChainInstallPath(ajc$this.val$installPath, Collections.emptyList());
            ajc$this.val$reply.putBackingChainSize(ajc$this.val$installPath, 0L);
        } else {
            ajc$this.val$reply.putBackingChainInstallPath(ajc$this.val$installPath, rsp.backingChain);
            ajc$this.val$reply.putBackingChainSize(ajc$this.val$installPath, rsp.totalSize);
        }

        ajc$this.val$completion.done();
    }

	    static final void success_aroundBody2(NfsPrimaryStorageKVMBackend$29 ajc$this,
                                           KvmResponseWrapper ret) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(ajc$this, new NfsPrimaryStorageKVMBackend$29$AjcClosure1(new Object[]{ajc$this, ret}));
    }

	    static final void fail_aroundBody4(NfsPrimaryStorageKVMBackend$29 ajc$this,
		                                   ErrorCode errorCode) {
		        ajc$this.val$completion.addError(errorCode);
		        ajc$this.val$completion.done();
		    }

	    static final void fail_aroundBody6(NfsPrimaryStorageKVMBackend$29 ajc$this,
                                        ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(ajc$this, new NfsPrimaryStorageKVMBackend$29$AjcClosure5(new Object[]{ajc$this, errorCode}));
    }

}
