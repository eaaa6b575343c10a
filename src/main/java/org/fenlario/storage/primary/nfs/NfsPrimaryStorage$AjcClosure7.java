/*
 * Around-closure that runs attachHook_aroundBody6.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class NfsPrimaryStorage$AjcClosure7 extends AroundClosure {
    public NfsPrimaryStorage$AjcClosure7(Object[] args) {
        super(args);
    }

    /**
     * It reads storage, a String, the Completion and the JoinPoint from state slots 0 to 3 and
     * ignores the run arguments.
     */
    public Object run(Object[] args) {
        NfsPrimaryStorage.attachHook_aroundBody6(

            (NfsPrimaryStorage) state[0],(String)state[1],(Completion)state[2],(JoinPoint)state[3]);
        return null;
    }
}
