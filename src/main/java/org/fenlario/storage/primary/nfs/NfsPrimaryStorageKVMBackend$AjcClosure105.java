/*
 * Holds an argument array and, when run, replays one call to
 * NfsPrimaryStorageKVMBackend.handle_aroundBody104 for a
 * CleanupVmInstanceMetadataOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.CleanupVmInstanceMetadataOnPrimaryStorageMsg;

public class NfsPrimaryStorageKVMBackend$AjcClosure105 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure105(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // The state order must be backend, message, String, completion, join point. A mismatched
        // element fails here with ClassCastException, and args is ignored.
        NfsPrimaryStorageKVMBackend.handle_aroundBody104((NfsPrimaryStorageKVMBackend)state[0], (CleanupVmInstanceMetadataOnPrimaryStorageMsg)state[1], (String)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
