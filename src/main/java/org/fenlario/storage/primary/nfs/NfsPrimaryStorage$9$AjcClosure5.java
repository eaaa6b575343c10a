package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class NfsPrimaryStorage$9$AjcClosure5 extends AroundClosure {

    public NfsPrimaryStorage$9$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The completion comes from run's own argument 0 and the error from captured state slot 1;
        // this sends the error reply.
        NfsPrimaryStorage$9.fail_aroundBody4((NfsPrimaryStorage$9) args[0],(ErrorCode) state[1]);return null;
    }
}
