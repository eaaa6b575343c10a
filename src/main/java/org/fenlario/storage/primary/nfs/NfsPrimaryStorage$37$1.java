/*
 * Completion for one NfsToNfsMigrateBitsMsg handled inside a sync task chain: on success it
 * forwards the backend's reply, on failure it sends a new reply holding the error, and in both
 * cases it then calls chain.next(). Each callback passes through the SetThreadContextAspect before
 * advice, then AsyncBackupAspect's around advice, then CompletionSingleCallAspect's around advice,
 * and only then does the body run. The outer task, msg and chain are fixed at construction and
 * read by the bodies.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class NfsPrimaryStorage$37$1 extends ReturnValueCompletion<NfsToNfsMigrateBitsReply> {

                /**
                 * Enclosing task; the bodies reach the bus through outer.storage.
                 */
                final NfsPrimaryStorage$37 outer;
                private final NfsToNfsMigrateBitsMsg msg;
                /**
                 * Chain that started the task; each body calls next on it after replying.
                 */
                private final SyncTaskChain chain;

                @Override
                public void success(NfsToNfsMigrateBitsReply returnValue) {
                    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
                    Object[] args = new Object[]{this, returnValue};
                    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                            new NfsPrimaryStorage$37$1$AjcClosure3(args));
                }

                @Override
                public void fail(ErrorCode errorCode) {
                    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
                    Object[] args = new Object[]{this, errorCode};
                    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                            new NfsPrimaryStorage$37$1$AjcClosure7(args));
                }

                /**
                 * In the shown caller, backup is the message itself and backups is empty; the
                 * thread-context after advice runs once all three fields are set.
                 */
                NfsPrimaryStorage$37$1(NfsPrimaryStorage$37 outer, AsyncBackup backup, AsyncBackup[] backups, final NfsToNfsMigrateBitsMsg msg, final SyncTaskChain chain) {
                    super(backup, backups);
                    this.outer = outer;
                    this.msg = msg;
                    this.chain = chain;
                    HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
                }

                /**
                 * The reply is sent before chain.next() is called, so the requester is answered
                 * before control goes back to the chain.
                 */
                static final void success_aroundBody0(NfsPrimaryStorage$37$1 ajc$this, NfsToNfsMigrateBitsReply reply) {
                    ajc$this.outer.storage.bus.reply(ajc$this.msg, reply);
                    ajc$this.chain.next();
                }

                static final void success_aroundBody2(NfsPrimaryStorage$37$1 ajc$this, NfsToNfsMigrateBitsReply reply) {
                    Object[] args = new Object[]{ajc$this, reply};
                    CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(ajc$this,
                            new NfsPrimaryStorage$37$1$AjcClosure1(args));
                }

                /**
                 * Failure still replies, with an error-only reply, and still calls chain.next();
                 * nothing else in this completion advances the chain from this task.
                 */
                static final void fail_aroundBody4(NfsPrimaryStorage$37$1 ajc$this, ErrorCode errorCode) {
                    NfsToNfsMigrateBitsReply reply = new NfsToNfsMigrateBitsReply();
                    reply.setError(errorCode);
                    ajc$this.outer.storage.bus.reply(ajc$this.msg, reply);
                    ajc$this.chain.next();
                }

                static final void fail_aroundBody6(NfsPrimaryStorage$37$1 ajc$this, ErrorCode errorCode) {
                    Object[] args = new Object[]{ajc$this, errorCode};
                    CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(ajc$this,
                            new NfsPrimaryStorage$37$1$AjcClosure5(args));
                }

}
