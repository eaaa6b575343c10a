/*
 * Around-advice closure that lets the single-call aspect resume the failure body of
 * NfsPrimaryStorageKVMBackend$31.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.header.errorcode.ErrorCode;

public class NfsPrimaryStorageKVMBackend$31$AjcClosure5 extends org.aspectj.runtime.internal.AroundClosure {
	public NfsPrimaryStorageKVMBackend$31$AjcClosure5(Object[] args) {
		super(args);
	}
	
	public Object run(Object[] args) {
		// Slot 0 is the completion and slot 1 the error code, packed by fail_aroundBody6.
		NfsPrimaryStorageKVMBackend$31.fail_aroundBody4((NfsPrimaryStorageKVMBackend$31) args[0], (ErrorCode) state[1]);
		return null;
	}
}
