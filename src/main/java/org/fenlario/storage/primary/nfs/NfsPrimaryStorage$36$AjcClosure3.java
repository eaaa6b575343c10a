/*
 * Closure that NfsPrimaryStorage$36.success passes to AsyncBackupAspect's around advice; running
 * it continues the success path in success_aroundBody2.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.volume.BatchSyncVolumeSizeOnPrimaryStorageReply;

public class NfsPrimaryStorage$36$AjcClosure3 extends AroundClosure { 
	public NfsPrimaryStorage$36$AjcClosure3(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		// The completion comes from the args given to run, and the reply from slot 1 of the array
		// captured by the constructor; run always returns null.
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$36.success_aroundBody2((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$36)args[0], (BatchSyncVolumeSizeOnPrimaryStorageReply) state[1]);
		return null;

	} 
}
