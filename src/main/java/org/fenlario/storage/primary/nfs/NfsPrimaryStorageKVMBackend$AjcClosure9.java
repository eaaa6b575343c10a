/*
 * Wraps a call to NfsPrimaryStorageKVMBackend.pingFilterStep_aroundBody8 as an AspectJ around
 * closure, so advice can proceed with the arguments captured when the closure was built.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.fenlario.header.core.Completion;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;

public class NfsPrimaryStorageKVMBackend$AjcClosure9 extends AroundClosure {
    public NfsPrimaryStorageKVMBackend$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Reads the captured state array rather than run's own args; slots 2 and 3 are unboxed to
        // int through Conversions.intValue, so their order must match the array passed to the
        // constructor.
        NfsPrimaryStorageKVMBackend.pingFilterStep_aroundBody8((NfsPrimaryStorageKVMBackend) state[0], (PrimaryStorageInventory) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (Completion) state[4], (JoinPoint) state[5]);
        return null;
    }
}
