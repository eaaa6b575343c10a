/*
 * Answers a request to download bits from a KVM host to primary storage once the backend finishes,
 * through the bus of the storage it holds. success and fail call the thread-context advice, then
 * hand the array [this, value] and a closure to the async-backup advice. success_aroundBody2 and
 * fail_aroundBody6 hand the same kind of array to the single-call advice. success_aroundBody0
 * forwards the reply it is given. fail_aroundBody4 builds a new reply to carry the error, so apart
 * from storage and msg nothing is held from construction.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.storage.primary.DownloadBitsFromKVMHostToPrimaryStorageMsg;
import org.fenlario.header.storage.primary.DownloadBitsFromKVMHostToPrimaryStorageReply;

/**
 * Completion that answers a DownloadBitsFromKVMHostToPrimaryStorageMsg with the reply or error the
 * backend produces. Advice nests in a fixed order: thread context, then async backup, then single
 * call, then the body.
 */
class NfsPrimaryStorage$38 extends ReturnValueCompletion<DownloadBitsFromKVMHostToPrimaryStorageReply> {

            /**
             * Only its bus is read, by both reply paths.
             */
            final NfsPrimaryStorage storage;
            private final DownloadBitsFromKVMHostToPrimaryStorageMsg msg;

            @Override
            public void success(DownloadBitsFromKVMHostToPrimaryStorageReply returnValue) {
                SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
                // Slot 0 is the completion and slot 1 the backend's reply, the layout the closure
                // is built over.
                Object[] args = new Object[]{this, returnValue};
                AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                        new NfsPrimaryStorage$38$AjcClosure3(args));
            }

            @Override
            public void fail(ErrorCode errorCode) {
                SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
                Object[] args = new Object[]{this, errorCode};
                AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                        new NfsPrimaryStorage$38$AjcClosure7(args));
            }

            /**
             * The advice on construction runs as the last step, after storage and msg are
             * assigned.
             */
            NfsPrimaryStorage$38(final NfsPrimaryStorage storage, AsyncBackup backup, AsyncBackup[] backups, final DownloadBitsFromKVMHostToPrimaryStorageMsg msg) {
                super(backup, backups);
                this.storage = storage;
                this.msg = msg;
                HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
            }

            static final void success_aroundBody0(NfsPrimaryStorage$38 ajc$this, DownloadBitsFromKVMHostToPrimaryStorageReply reply) {
                // Forwards the backend's own reply object rather than building one.
                ajc$this.storage.bus.reply(ajc$this.msg, reply);
            }

            static final void success_aroundBody2(NfsPrimaryStorage$38 ajc$this, DownloadBitsFromKVMHostToPrimaryStorageReply reply) {
                // A new array for the single-call layer, so its closure does not share the outer
                // closure's array.
                Object[] args = new Object[]{ajc$this, reply};
                CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(ajc$this,
                        new NfsPrimaryStorage$38$AjcClosure1(args));
            }

            static final void fail_aroundBody4(NfsPrimaryStorage$38 ajc$this, ErrorCode errorCode) {
                // No reply is kept from construction, so each failure builds a fresh one to carry
                // the error.
                DownloadBitsFromKVMHostToPrimaryStorageReply reply = new DownloadBitsFromKVMHostToPrimaryStorageReply();
                reply.setError(errorCode);
                ajc$this.storage.bus.reply(ajc$this.msg, reply);
            }

            static final void fail_aroundBody6(NfsPrimaryStorage$38 ajc$this, ErrorCode errorCode) {
                // Same repacking as success_aroundBody2, with the error in slot 1.
                Object[] args = new Object[]{ajc$this, errorCode};
                CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(ajc$this,
                        new NfsPrimaryStorage$38$AjcClosure5(args));
            }

}
