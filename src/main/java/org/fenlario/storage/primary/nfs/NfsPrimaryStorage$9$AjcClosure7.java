package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class NfsPrimaryStorage$9$AjcClosure7 extends AroundClosure {

    public NfsPrimaryStorage$9$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // This enters fail_aroundBody6, which puts the single-call guard around the error reply.
        NfsPrimaryStorage$9.fail_aroundBody6((NfsPrimaryStorage$9) args[0],(ErrorCode) state[1]);return null;
    }
}
