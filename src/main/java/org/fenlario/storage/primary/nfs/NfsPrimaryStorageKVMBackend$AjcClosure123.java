/*
 * Replays a stored call to lambda$5_aroundBody122 for a host, a list and a PrimaryStorageVO rather
 * than an inventory.
 */
package org.fenlario.storage.primary.nfs;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.storage.primary.PrimaryStorageVO;

public class NfsPrimaryStorageKVMBackend$AjcClosure123 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure123(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // The slots are backend, HostInventory, raw List, PrimaryStorageVO, WhileCompletion, join
        // point. Putting an inventory where the VO is expected fails with ClassCastException; args
        // is ignored and null is returned.
        NfsPrimaryStorageKVMBackend.lambda$5_aroundBody122((NfsPrimaryStorageKVMBackend)state[0], (HostInventory)state[1], (List)state[2], (PrimaryStorageVO)state[3], (WhileCompletion)state[4], (JoinPoint)state[5]);
        return null;
    }
}
