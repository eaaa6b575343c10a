/*
 * Closure whose run calls NfsPrimaryStorage$37$1.success_aroundBody0, the body that replies to the
 * migrate message and advances the chain.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;

public class NfsPrimaryStorage$37$1$AjcClosure1 extends AroundClosure { 
	public NfsPrimaryStorage$37$1$AjcClosure1(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		// The reply is read from captured slot 1, and run always returns null.
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37$1.success_aroundBody0((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37$1)args[0], (NfsToNfsMigrateBitsReply) state[1]);
		return null;

	} 
}
