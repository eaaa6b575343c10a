/*
 * Around-closure for getUsableBackend_aroundBody4.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;

public class NfsPrimaryStorage$AjcClosure5 extends AroundClosure {
    public NfsPrimaryStorage$AjcClosure5(Object[] args) {
        super(args);
    }

    /**
     * Unlike the void closures, it returns the body's result, so the around advice can hand the
     * backend back to the caller; the storage comes from state[0].
     */
    public Object run(Object[] args) {
        return NfsPrimaryStorage.getUsableBackend_aroundBody4(
             (NfsPrimaryStorage) state[0]);
    }
}
