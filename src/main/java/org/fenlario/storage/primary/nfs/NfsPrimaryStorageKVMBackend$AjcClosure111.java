/*
 * Replays a stored call to handle_aroundBody110 for an EncryptVolumeBitsOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.EncryptVolumeBitsOnPrimaryStorageMsg;

public class NfsPrimaryStorageKVMBackend$AjcClosure111 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure111(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // Unlike the cleanup closures, there is no String slot: state holds four entries, backend,
        // message, completion, join point. args is ignored and null is returned.
        NfsPrimaryStorageKVMBackend.handle_aroundBody110((NfsPrimaryStorageKVMBackend)state[0], (EncryptVolumeBitsOnPrimaryStorageMsg)state[1], (ReturnValueCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
