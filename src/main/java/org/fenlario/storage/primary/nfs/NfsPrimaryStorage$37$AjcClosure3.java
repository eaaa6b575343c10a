/*
 * Closure that NfsPrimaryStorage$37.run passes to AsyncBackupAspect's around advice; running it
 * continues to run_aroundBody2.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class NfsPrimaryStorage$37$AjcClosure3 extends AroundClosure { 
	public NfsPrimaryStorage$37$AjcClosure3(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		// The task comes from run's args and the SyncTaskChain from captured slot 1.
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37.run_aroundBody2((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37)args[0], (SyncTaskChain) state[1]);
		return null;

	} 
}
