/*
 * Finishing callback for an asynchronous loop. It reports one overall result from an error list
 * that the loop's steps fill. When the loop ends, done runs through async-backup around-advice and
 * then checks that list. It does not check the ErrorCodeList handed to done.
 */
package org.fenlario.storage.primary.nfs;

import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

/**
 * Loop-end handler that turns errors collected by the steps into a single success-or-failure call.
 */
class NfsPrimaryStorageKVMBackend$3 extends WhileDoneCompletion {
    final org.fenlario.storage.primary.nfs.NfsPrimaryStorageKVMBackend backend;
    /**
     * Raw list that the loop's steps append to; its first element is cast to ErrorCode, so it must
     * hold only ErrorCode values.
     */
    private final List val$errs;
    /**
     * Outer callback that gets exactly one call from the done body: fail or success.
     */
    private final ReturnValueCompletion val$completion;
    /**
     * The backup arguments go to the superclass. The thread-context after-advice then runs once
     * the fields are set.
     */
    NfsPrimaryStorageKVMBackend$3(NfsPrimaryStorageKVMBackend backend,
                                  AsyncBackup backup,
                                  AsyncBackup[] backups,
                                  List errs, ReturnValueCompletion completion) {
        super(backup, backups);
        this.backend = backend;
        this.val$errs = errs;
        this.val$completion = completion;
        HasThreadContextAspect.aspectOf()
                .ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new NfsPrimaryStorageKVMBackend$3$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    /**
     * With errors [e1, e2], only e1 reaches the caller and e2 is dropped. An empty list reports
     * success with the value true.
     */
    static final void done_aroundBody0(NfsPrimaryStorageKVMBackend$3 ajc$this,
                                        ErrorCodeList errorCodeList) {
        if (!ajc$this.val$errs.isEmpty()) {
            ajc$this.val$completion.fail((ErrorCode) ajc$this.val$errs.get(0));
        } else {
            ajc$this.val$completion.success(true);
        }
    }

}
