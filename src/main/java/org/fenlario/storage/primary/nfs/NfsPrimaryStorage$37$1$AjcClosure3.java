/*
 * Closure that NfsPrimaryStorage$37$1.success passes to AsyncBackupAspect's around advice; running
 * it continues to success_aroundBody2.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;

public class NfsPrimaryStorage$37$1$AjcClosure3 extends AroundClosure { 
	public NfsPrimaryStorage$37$1$AjcClosure3(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		// The completion is taken from run's args and the reply from captured slot 1.
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37$1.success_aroundBody2((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37$1)args[0], (NfsToNfsMigrateBitsReply) state[1]);
		return null;

	} 
}
