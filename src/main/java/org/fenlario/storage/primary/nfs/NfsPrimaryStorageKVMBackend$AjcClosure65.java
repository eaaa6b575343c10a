/*
 * Captures a root volume reset from image, holding volume and host inventories plus completion and
 * join point alongside the backend.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.volume.VolumeInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure65 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure65(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // The volume comes before the host, at index 1 and 2, and nothing from args is used.
        NfsPrimaryStorageKVMBackend.resetRootVolumeFromImage_aroundBody64((NfsPrimaryStorageKVMBackend)state[0], (VolumeInventory)state[1], (HostInventory)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
