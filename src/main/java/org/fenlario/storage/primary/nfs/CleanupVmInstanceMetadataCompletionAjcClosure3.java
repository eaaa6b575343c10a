/*
 * Links AsyncBackupAspect to CleanupVmInstanceMetadataCompletion.completeSuccess. success builds
 * this closure, and run moves on to the single-call layer.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.CleanupVmInstanceMetadataOnPrimaryStorageReply;

public class CleanupVmInstanceMetadataCompletionAjcClosure3 extends AroundClosure {

    public CleanupVmInstanceMetadataCompletionAjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // state[1] holds the reply given to success, because the array it built was {this, r}.
        CleanupVmInstanceMetadataCompletion.completeSuccess((CleanupVmInstanceMetadataCompletion) args[0], (CleanupVmInstanceMetadataOnPrimaryStorageReply) state[1]);
        return null;
    }
}
