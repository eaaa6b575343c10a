/*
 * Replays one call to handle_aroundBody106 for a CleanupAllVmMetadataOnPrimaryStorageMsg, using
 * the array handed to the constructor.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.CleanupAllVmMetadataOnPrimaryStorageMsg;

public class NfsPrimaryStorageKVMBackend$AjcClosure107 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure107(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // Reads state by fixed index: backend, message, String, completion, join point. run always
        // yields null, so callers get no result back through its return value.
        NfsPrimaryStorageKVMBackend.handle_aroundBody106((NfsPrimaryStorageKVMBackend)state[0], (CleanupAllVmMetadataOnPrimaryStorageMsg)state[1], (String)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
