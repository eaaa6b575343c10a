/*
 * Replays a stored call to handle_aroundBody34 for a BatchSyncVolumeSizeOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.volume.BatchSyncVolumeSizeOnPrimaryStorageMsg;

public class NfsPrimaryStorageKVMBackend$AjcClosure35 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure35(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // Reads backend, inventory, batch message, ReturnValueCompletion and join point from state
        // by index. A null slot passes its cast unchanged, args is never read and run returns
        // null.
        NfsPrimaryStorageKVMBackend.handle_aroundBody34((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (BatchSyncVolumeSizeOnPrimaryStorageMsg)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
