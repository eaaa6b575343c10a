package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.storage.primary.EstimateVolumeTemplateSizeOnPrimaryStorageMsg;

public class NfsPrimaryStorageKVMBackend$AjcClosure33 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure33(Object[] state) {
        super(state);
    }

    /**
     * Ignores args and always returns null. The estimate message comes from
     * org.fenlario.storage.primary, and state order is backend, inventory, message, completion, join
     * point.
     */
    public Object run(Object[] args) {
        NfsPrimaryStorageKVMBackend.handle_aroundBody32((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (EstimateVolumeTemplateSizeOnPrimaryStorageMsg)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
