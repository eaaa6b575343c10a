/*
 * Last step of a successful scan: run calls ScanVmInstanceMetadataCompletion.replySuccess, which
 * sends the scan reply over the bus.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.ScanVmInstanceMetadataFromPrimaryStorageReply;

public class ScanVmInstanceMetadataCompletionAjcClosure1 extends AroundClosure {

    public ScanVmInstanceMetadataCompletionAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The completion comes from run's args[0], and the reply from state[1], which
        // completeSuccess set at construction.
        ScanVmInstanceMetadataCompletion.replySuccess((ScanVmInstanceMetadataCompletion) args[0], (ScanVmInstanceMetadataFromPrimaryStorageReply) state[1]);
        return null;
    }
}
