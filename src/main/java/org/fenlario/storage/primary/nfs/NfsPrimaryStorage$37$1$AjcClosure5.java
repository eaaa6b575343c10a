/*
 * Closure that fail_aroundBody6 passes to CompletionSingleCallAspect's around advice; running it
 * executes fail_aroundBody4, which sends the error reply and advances the chain.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class NfsPrimaryStorage$37$1$AjcClosure5 extends AroundClosure { 
	public NfsPrimaryStorage$37$1$AjcClosure5(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		// The ErrorCode is read from captured slot 1, and null is returned.
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37$1.fail_aroundBody4((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37$1)args[0], (ErrorCode) state[1]);
		return null;

	} 
}
