package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.volume.BatchSyncVolumeSizeOnPrimaryStorageReply;

/**
 * Closure for the inner success layer: runs success_aroundBody0, which forwards the reply to the
 * sender.
 */
public class NfsPrimaryStorage$36$AjcClosure1 extends AroundClosure { 
	public NfsPrimaryStorage$36$AjcClosure1(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$36.success_aroundBody0((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$36)args[0], (BatchSyncVolumeSizeOnPrimaryStorageReply) state[1]);
		return null;

	} 
}
