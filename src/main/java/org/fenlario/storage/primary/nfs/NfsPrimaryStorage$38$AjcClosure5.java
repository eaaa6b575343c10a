/*
 * Closure whose run calls NfsPrimaryStorage$38.fail_aroundBody4 with the ErrorCode from captured
 * slot 1.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class NfsPrimaryStorage$38$AjcClosure5 extends AroundClosure { 
	public NfsPrimaryStorage$38$AjcClosure5(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		// Whatever the body does, run always returns null.
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$38.fail_aroundBody4((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$38)args[0], (ErrorCode) state[1]);
		return null;

	} 
}
