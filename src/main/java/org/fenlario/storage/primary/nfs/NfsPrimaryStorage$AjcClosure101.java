/*
 * Lets an around advice proceed into syncPhysicalCapacity_aroundBody100, which receives a
 * ReturnValueCompletion rather than a message.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;

public class NfsPrimaryStorage$AjcClosure101 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure101(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Uses state slots 0 to 2 for the storage, completion and join point; run's argument is
        // ignored and null is returned.
        NfsPrimaryStorage.syncPhysicalCapacity_aroundBody100((NfsPrimaryStorage) state[0],(ReturnValueCompletion) state[1],(JoinPoint)state[2]);return null;
    }
}
