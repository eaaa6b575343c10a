/*
 * Around-closure that runs updatePrimaryStorage_aroundBody2 for a storage update request.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.APIUpdatePrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure3 extends AroundClosure {
    public NfsPrimaryStorage$AjcClosure3(Object[] args) {
        super(args);
    }

    /**
     * The run arguments are ignored. All four values come from the captured state array, which
     * must be ordered as storage, update message, completion, join point.
     */
    public Object run(Object[] args) {
        NfsPrimaryStorage.updatePrimaryStorage_aroundBody2(

            (NfsPrimaryStorage) state[0],(APIUpdatePrimaryStorageMsg)state[1],(ReturnValueCompletion)state[2],(JoinPoint)state[3]);
        return null;
    }
}
