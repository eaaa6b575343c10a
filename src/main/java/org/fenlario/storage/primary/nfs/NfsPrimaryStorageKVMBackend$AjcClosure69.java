/*
 * Captures an image cache creation from a volume resource; two String values sit at indexes 2 and
 * 4, on either side of the image inventory.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public  class NfsPrimaryStorageKVMBackend$AjcClosure69 extends AroundClosure {

    public NfsPrimaryStorageKVMBackend$AjcClosure69(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // The flag in state[5] stays a boxed Boolean and is cast, not unboxed, so a null flag
        // reaches the body as null.
        NfsPrimaryStorageKVMBackend.createImageCacheFromVolumeResource_aroundBody68((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (String)state[2], (ImageInventory)state[3], (String)state[4], (Boolean)state[5], (ReturnValueCompletion)state[6], (JoinPoint)state[7]);
        return null;
    }
}
