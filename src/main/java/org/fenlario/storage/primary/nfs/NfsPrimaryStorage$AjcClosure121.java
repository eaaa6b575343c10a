/*
 * Lets an around advice proceed into handle_aroundBody120, the NfsPrimaryStorage handler for
 * GetVmInstanceMetadataFromPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.GetVmInstanceMetadataFromPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure121 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure121(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null for the void call.
        NfsPrimaryStorage.handle_aroundBody120((NfsPrimaryStorage) state[0],(GetVmInstanceMetadataFromPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
