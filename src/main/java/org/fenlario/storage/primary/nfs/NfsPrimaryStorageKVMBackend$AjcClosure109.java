/*
 * Replays a stored call to handle_aroundBody108 for a RebaseVolumeBackingFileOnPrimaryStorageMsg
 * when run is invoked.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.RebaseVolumeBackingFileOnPrimaryStorageMsg;

public class NfsPrimaryStorageKVMBackend$AjcClosure109 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure109(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // The five state slots are cast in the order backend, message, String, completion, join
        // point. args is never read and null is always returned.
        NfsPrimaryStorageKVMBackend.handle_aroundBody108((NfsPrimaryStorageKVMBackend)state[0], (RebaseVolumeBackingFileOnPrimaryStorageMsg)state[1], (String)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
