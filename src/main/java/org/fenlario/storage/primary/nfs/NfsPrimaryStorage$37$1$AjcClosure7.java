/*
 * Closure that NfsPrimaryStorage$37$1.fail passes to AsyncBackupAspect's around advice; running it
 * continues to fail_aroundBody6.
 */
package org.fenlario.storage.primary.nfs;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class NfsPrimaryStorage$37$1$AjcClosure7 extends AroundClosure { 
	public NfsPrimaryStorage$37$1$AjcClosure7(Object[] args) { 
		super(args); 
	} 

	public Object run(Object[] args) { 
		// The completion comes from run's args and the ErrorCode from captured slot 1.
		org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37$1.fail_aroundBody6((org.fenlario.storage.primary.nfs.NfsPrimaryStorage$37$1)args[0], (ErrorCode) state[1]);
		return null;

	} 
}
