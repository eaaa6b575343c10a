/*
 * Closure that fail_aroundBody6 passes to CompletionSingleCallAspect's around advice; running it
 * performs the failure reply in fail_aroundBody4.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class NfsPrimaryStorage$36$AjcClosure5 extends AroundClosure { 
	public NfsPrimaryStorage$36$AjcClosure5(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		// Slot 1 of the captured array holds the ErrorCode, and run always returns null.
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$36.fail_aroundBody4((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$36)args[0], (ErrorCode) state[1]);
		return null;

	} 
}
