/*
 * Replays a stored call to handle_aroundBody112 for a ConvertVolumeEncryptionOnPrimaryStorageMsg,
 * passing the primary storage inventory ahead of the message.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.ConvertVolumeEncryptionOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure113 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure113(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // The state order is backend, PrimaryStorageInventory,
        // ConvertVolumeEncryptionOnPrimaryStorageMsg, completion, join point. Swapping the
        // inventory and message slots would throw ClassCastException before the body runs.
        NfsPrimaryStorageKVMBackend.handle_aroundBody112((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (ConvertVolumeEncryptionOnPrimaryStorageMsg)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
