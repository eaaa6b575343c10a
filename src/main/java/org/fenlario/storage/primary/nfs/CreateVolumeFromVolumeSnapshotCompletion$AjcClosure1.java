/*
 * Around-closure for the success path: when the single-call advice proceeds, it runs
 * success_aroundBody0, which sends the reply on the bus.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply;

public class CreateVolumeFromVolumeSnapshotCompletion$AjcClosure1 extends AroundClosure {
    public CreateVolumeFromVolumeSnapshotCompletion$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * The completion comes from the run arguments, but the reply comes from index 1 of the array
     * captured at construction, the {completion, reply} pair built in success_aroundBody2.
     */
    public Object run(Object[] args) {
        CreateVolumeFromVolumeSnapshotCompletion.success_aroundBody0(

            (CreateVolumeFromVolumeSnapshotCompletion) args[0],(CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply)state[1]);
        return null;
    }
}
