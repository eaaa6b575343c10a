/*
 * Finishing callback for an asynchronous loop that hands a shared backing-chain reply to the
 * caller. When the loop ends, done runs through async-backup around-advice and then checks the
 * loop's own ErrorCodeList. If any cause was collected, the caller sees a failure. Otherwise the
 * caller gets the reply object, holding whatever entries were put into it while the loop ran.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.storage.primary.GetVolumeBackingChainFromPrimaryStorageReply;

class NfsPrimaryStorageKVMBackend$30 extends WhileDoneCompletion {
    final org.fenlario.storage.primary.nfs.NfsPrimaryStorageKVMBackend backend;
    /**
     * Outer callback that receives either the first cause or the filled reply.
     */
    private final ReturnValueCompletion val$completion;
    /**
     * Reply object kept since construction and returned as-is on success, so the entries in it
     * decide what the caller sees.
     */
    private final GetVolumeBackingChainFromPrimaryStorageReply val$reply;
    NfsPrimaryStorageKVMBackend$30(NfsPrimaryStorageKVMBackend backend,
                                   AsyncBackup backup,
                                   AsyncBackup[] backups,
                                   ReturnValueCompletion completion,
                                   GetVolumeBackingChainFromPrimaryStorageReply reply) {
        super(backup, backups);
        this.backend = backend;
        this.val$completion = completion;
        this.val$reply = reply;
        HasThreadContextAspect.aspectOf()
                .ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList err) {
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new NfsPrimaryStorageKVMBackend$30$AjcClosure1(new Object[]{this, err}));
    }

    /**
     * With causes [c1, c2], the caller gets fail(c1) and c2 is dropped. No causes means success
     * with the reply.
     */
    static final void done_aroundBody0(NfsPrimaryStorageKVMBackend$30 ajc$this,
                                        ErrorCodeList err) {
        if (!err.getCauses().isEmpty()) {
            ajc$this.val$completion.fail(err.getCauses().get(0));
        } else {
            ajc$this.val$completion.success(ajc$this.val$reply);
        }
    }

}
