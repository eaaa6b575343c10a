/*
 * Replays a stored call to handle_aroundBody16 for a DownloadBitsFromKVMHostToPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.DownloadBitsFromKVMHostToPrimaryStorageMsg;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure17 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure17(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // The inventory comes before the message in state, the reverse of the cleanup closures.
        // The order is backend, inventory, message, ReturnValueCompletion, join point, and run
        // yields null rather than anything from the call.
        NfsPrimaryStorageKVMBackend.handle_aroundBody16((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (DownloadBitsFromKVMHostToPrimaryStorageMsg)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
