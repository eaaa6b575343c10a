/*
 * Replays a stored call to handle_aroundBody20 for a GetDownloadBitsFromKVMHostProgressMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.GetDownloadBitsFromKVMHostProgressMsg;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure21 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure21(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // The state order is backend, inventory, progress message, ReturnValueCompletion, join
        // point. run itself returns null, so only the completion object is available to carry a
        // result to the caller.
        NfsPrimaryStorageKVMBackend.handle_aroundBody20((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (GetDownloadBitsFromKVMHostProgressMsg)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
