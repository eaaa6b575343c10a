/*
 * Closure whose run calls NfsPrimaryStorage$38.success_aroundBody0 with the
 * DownloadBitsFromKVMHostToPrimaryStorageReply held in captured slot 1.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.storage.primary.DownloadBitsFromKVMHostToPrimaryStorageReply;

public class NfsPrimaryStorage$38$AjcClosure1 extends AroundClosure { 
	public NfsPrimaryStorage$38$AjcClosure1(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		// The target comes from run's args rather than from the captured array, and run always
		// returns null.
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$38.success_aroundBody0((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$38)args[0], (DownloadBitsFromKVMHostToPrimaryStorageReply) state[1]);
		return null;

	} 
}
