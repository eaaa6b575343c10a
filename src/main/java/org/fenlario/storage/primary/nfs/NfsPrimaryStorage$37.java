/*
 * Chain task that migrates bits for one NfsToNfsMigrateBitsMsg: it picks a usable backend of the
 * storage and hands it the message, along with a completion that replies and advances the chain.
 * run passes through the SetThreadContextAspect before advice, then AsyncBackupAspect's around
 * advice, then LogSafeAspect's around advice, and only then does run_aroundBody0 do the work. The
 * task name also serves as its sync signature.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.OperationFailureException;

class NfsPrimaryStorage$37 extends ChainTask {

        final NfsPrimaryStorage storage;
        private final NfsToNfsMigrateBitsMsg msg;
        /**
         * This is the same string as getName. For example, host h1 and storage p1 give
         * migrate-bits-from-host-h1-to-ps-p1, so the signature is per host and primary storage
         * pair.
         */
        @Override
        public String getSyncSignature() {
            return getName();
        }
        @Override
        public void run(final SyncTaskChain chain) {
            SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
            Object[] args = new Object[]{this, chain};
            AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                    new NfsPrimaryStorage$37$AjcClosure3(args));
        }

        /**
         * The name is built from msg, so it relies on msg having been assigned in the constructor.
         */
        public String getName() {
            return String.format("migrate-bits-from-host-%s-to-ps-%s", msg.getHostUuid(), msg.getPrimaryStorageUuid());
        }

        NfsPrimaryStorage$37(final NfsPrimaryStorage storage, AsyncBackup backup, AsyncBackup[] backups, final NfsToNfsMigrateBitsMsg msg) {
            super(backup, backups);
            this.storage = storage;
            this.msg = msg;
            // The finally block makes the PassMaskWordsAspect after advice run even if the
            // thread-context advice throws.
            try {
                HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
            } finally {
                PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
            }
        }

        static final void run_aroundBody0(NfsPrimaryStorage$37 ajc$this, SyncTaskChain chain) {
            NfsPrimaryStorageBackend backend = ajc$this.storage.getUsableBackend();
            // As the error text states, a null backend means no host in the attached clusters can
            // serve the request. The exception is thrown before any completion is created, so this
            // path neither replies nor calls chain.next() itself.
            if (backend == null) {
                throw new OperationFailureException(Platform.operr(
                        "the NFS primary storage[uuid:%s, name:%s] cannot find hosts in attached clusters to perform the operation",
                        ajc$this.storage.self.getUuid(), ajc$this.storage.self.getName()
                ));
            }
            // the message itself serves as the async backup of the completion
            backend.handle(ajc$this.storage.getSelfInventory(), ajc$this.msg,
                    new NfsPrimaryStorage$37$1(ajc$this, ajc$this.msg, new AsyncBackup[0], ajc$this.msg, chain));
        }

        static final void run_aroundBody2(NfsPrimaryStorage$37 ajc$this, SyncTaskChain chain) {
            Object[] args = new Object[]{ajc$this, chain};
            LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(ajc$this,
                    new NfsPrimaryStorage$37$AjcClosure1(args));
        }

}
