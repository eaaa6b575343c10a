/*
 * Closure that run_aroundBody2 passes to LogSafeAspect's around advice; running it executes
 * run_aroundBody0, the task's actual work.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class NfsPrimaryStorage$37$AjcClosure1 extends AroundClosure { 
	public NfsPrimaryStorage$37$AjcClosure1(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		// The chain comes from captured slot 1, and null is returned.
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37.run_aroundBody0((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37)args[0], (SyncTaskChain) state[1]);
		return null;

	} 
}
