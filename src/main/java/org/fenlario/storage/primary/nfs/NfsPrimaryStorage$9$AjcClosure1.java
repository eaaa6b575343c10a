/*
 * Lets an around advice proceed into success_aroundBody0, the step that sends the upload reply.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;

public class NfsPrimaryStorage$9$AjcClosure1 extends AroundClosure {

    public NfsPrimaryStorage$9$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Reads the completion from run's argument and the reply from constructor state, then
        // returns null because the target is void.
        NfsPrimaryStorage$9.success_aroundBody0((NfsPrimaryStorage$9) args[0],(UploadBitsToBackupStorageReply) state[1]);return null;
    }
}
