/*
 * Captures a volume instantiation call with six state slots, adding a host inventory between the
 * storage and volume inventories.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.volume.VolumeInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure51 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure51(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // Order matters: the host is read from state[2] and the volume from state[3], so swapping
        // them at construction makes the casts fail.
        NfsPrimaryStorageKVMBackend.instantiateVolume_aroundBody50((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (HostInventory)state[2], (VolumeInventory)state[3], (ReturnValueCompletion)state[4], (JoinPoint)state[5]);
        return null;
    }
}
