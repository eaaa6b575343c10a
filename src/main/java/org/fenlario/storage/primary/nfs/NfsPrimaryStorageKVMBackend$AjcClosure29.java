/*
 * Replays a stored call to handle_aroundBody28 for an UploadBitsToBackupStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure29 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure29(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // The state order is backend, inventory, UploadBitsToBackupStorageMsg,
        // ReturnValueCompletion, join point. args is ignored and run returns null.
        NfsPrimaryStorageKVMBackend.handle_aroundBody28((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (UploadBitsToBackupStorageMsg)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
