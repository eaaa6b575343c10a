/*
 * Around-closure that runs detachHook_aroundBody8, the counterpart of the attach closure.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class NfsPrimaryStorage$AjcClosure9 extends AroundClosure {
    public NfsPrimaryStorage$AjcClosure9(Object[] args) {
        super(args);
    }

    /**
     * Every value comes from the captured state in the order storage, String, Completion,
     * JoinPoint; the run arguments are not read.
     */
    public Object run(Object[] args) {
        NfsPrimaryStorage.detachHook_aroundBody8(

            (NfsPrimaryStorage) state[0],(String)state[1],(Completion)state[2],(JoinPoint)state[3]);
        return null;
    }
}
