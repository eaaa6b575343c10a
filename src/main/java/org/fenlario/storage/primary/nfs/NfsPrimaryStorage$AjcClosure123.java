/*
 * Lets an around advice proceed into handle_aroundBody122, the NfsPrimaryStorage handler for
 * ScanVmInstanceMetadataFromPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.ScanVmInstanceMetadataFromPrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure123 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure123(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, message and join point, ignores run's argument
        // and returns null because the handler is void.
        NfsPrimaryStorage.handle_aroundBody122((NfsPrimaryStorage) state[0],(ScanVmInstanceMetadataFromPrimaryStorageMsg) state[1],(JoinPoint)state[2]);return null;
    }
}
