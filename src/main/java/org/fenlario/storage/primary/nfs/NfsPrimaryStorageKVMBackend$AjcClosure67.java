/*
 * Holds a volume creation from image cache call in eight state slots: backend, storage, image,
 * image cache, volume, host, completion and join point, replayed into the body when advice
 * proceeds.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.storage.primary.ImageCacheInventory;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.volume.VolumeInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure67 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure67(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // Each index is fixed, so adding a parameter to the body means shifting every later slot
        // and the JoinPoint index too.
        NfsPrimaryStorageKVMBackend.createVolumeFromImageCache_aroundBody66((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (ImageInventory)state[2], (ImageCacheInventory)state[3], (VolumeInventory)state[4], (HostInventory)state[5], (ReturnValueCompletion)state[6], (JoinPoint)state[7]);
        return null;
    }
}
