/*
 * Replays a stored call to handle_aroundBody22 for a
 * CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure23 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure23(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // The layout is backend, inventory, message, ReturnValueCompletion, join point. args is
        // ignored, so every value must already be in state before run is called; null is returned.
        NfsPrimaryStorageKVMBackend.handle_aroundBody22((NfsPrimaryStorageKVMBackend)state[0], (PrimaryStorageInventory)state[1], (CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg)state[2], (ReturnValueCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
