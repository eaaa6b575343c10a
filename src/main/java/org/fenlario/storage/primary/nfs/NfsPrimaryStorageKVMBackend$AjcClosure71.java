/*
 * Defers a template creation from a volume: state holds the backend, storage inventory, volume,
 * image, completion and join point for run to pass on.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.volume.VolumeInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure71 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure71(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // The volume at index 2 and the image at index 3 must not be swapped, or the casts throw.
        NfsPrimaryStorageKVMBackend.createTemplateFromVolume_aroundBody70((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (VolumeInventory)state[2], (ImageInventory)state[3], (ReturnValueCompletion)state[4], (JoinPoint)state[5]);
        return null;
    }
}
