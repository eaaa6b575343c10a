/*
 * Built by ScanVmInstanceMetadataCompletion.success for AsyncBackupAspect. When run, it moves the
 * scan reply on to completeSuccess and its single-call guard.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.ScanVmInstanceMetadataFromPrimaryStorageReply;

public class ScanVmInstanceMetadataCompletionAjcClosure3 extends AroundClosure {

    public ScanVmInstanceMetadataCompletionAjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // state[1] is the r given to success, because success built the array as {this, r}.
        ScanVmInstanceMetadataCompletion.completeSuccess((ScanVmInstanceMetadataCompletion) args[0], (ScanVmInstanceMetadataFromPrimaryStorageReply) state[1]);
        return null;
    }
}
