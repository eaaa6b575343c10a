/*
 * Carries the ten values of a template creation call, with the backend at state[0] and a String
 * before the storage inventory, so advice can replay the call unchanged.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure73 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure73(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // The boxed Boolean at index 6 is passed as it is; the host at 7 comes before the
        // completion and join point.
        NfsPrimaryStorageKVMBackend.doCreateTemplateFromVolume_aroundBody72((NfsPrimaryStorageKVMBackend)state[0], (String)state[1], (PrimaryStorageInventory)state[2], (String)state[3], (ImageInventory)state[4], (String)state[5], (Boolean)state[6], (HostInventory)state[7], (ReturnValueCompletion)state[8], (JoinPoint)state[9]);
        return null;
    }
}
