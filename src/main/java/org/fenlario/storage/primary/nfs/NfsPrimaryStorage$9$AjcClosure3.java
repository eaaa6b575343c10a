/*
 * Lets an around advice proceed into success_aroundBody2, the next step of the upload success
 * chain.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;

public class NfsPrimaryStorage$9$AjcClosure3 extends AroundClosure {

    public NfsPrimaryStorage$9$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Reads the completion from run's argument and the reply from constructor state, then
        // returns null because the target is void.
        NfsPrimaryStorage$9.success_aroundBody2((NfsPrimaryStorage$9) args[0],(UploadBitsToBackupStorageReply) state[1]);return null;
    }
}
