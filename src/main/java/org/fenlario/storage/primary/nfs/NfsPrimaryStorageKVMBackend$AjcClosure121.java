/*
 * Replays a stored call to lambda$3_aroundBody120, the widest of these closures. It takes a
 * backing-chain request message together with its reply, a host, a primary storage inventory and
 * two completions.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.storage.primary.GetVolumeBackingChainFromPrimaryStorageMsg;
import org.fenlario.header.storage.primary.GetVolumeBackingChainFromPrimaryStorageReply;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure121 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure121(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // The nine slots, in order, are backend, GetVolumeBackingChainFromPrimaryStorageMsg,
        // inventory, HostInventory, ReturnValueCompletion,
        // GetVolumeBackingChainFromPrimaryStorageReply, String, WhileCompletion, join point. The
        // reply is passed by reference, not copied, so the body works on the very instance held in
        // state.
        NfsPrimaryStorageKVMBackend.lambda$3_aroundBody120((NfsPrimaryStorageKVMBackend)state[0], (GetVolumeBackingChainFromPrimaryStorageMsg)state[1], (PrimaryStorageInventory)state[2], (HostInventory)state[3], (ReturnValueCompletion)state[4], (GetVolumeBackingChainFromPrimaryStorageReply)state[5], (String)state[6], (WhileCompletion)state[7], (JoinPoint)state[8]);
        return null;
    }
}
