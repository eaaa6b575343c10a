/*
 * Closure whose run calls NfsPrimaryStorage$38.success_aroundBody2, passing the download reply
 * stored in captured slot 1.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.DownloadBitsFromKVMHostToPrimaryStorageReply;

public class NfsPrimaryStorage$38$AjcClosure3 extends AroundClosure { 
	public NfsPrimaryStorage$38$AjcClosure3(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		// The first element of run's args must be the NfsPrimaryStorage$38 instance, or the cast
		// fails.
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$38.success_aroundBody2((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$38)args[0], (DownloadBitsFromKVMHostToPrimaryStorageReply) state[1]);
		return null;

	} 
}
