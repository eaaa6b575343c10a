/*
 * Lets an around advice proceed into access$5_aroundBody130, which takes both an
 * APIUpdatePrimaryStorageMsg and a ReturnValueCompletion.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.storage.primary.APIUpdatePrimaryStorageMsg;

public class NfsPrimaryStorage$AjcClosure131 extends AroundClosure {

    public NfsPrimaryStorage$AjcClosure131(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Unlike the three-slot closures, this one reads four state slots: storage, message,
        // completion, then join point; run's argument is ignored and null returned.
        NfsPrimaryStorage.access$5_aroundBody130((NfsPrimaryStorage) state[0],(APIUpdatePrimaryStorageMsg) state[1],(ReturnValueCompletion) state[2],(JoinPoint)state[3]);return null;
    }
}
