/*
 * Around-advice closure whose run forwards to fail_aroundBody6 of NfsPrimaryStorageKVMBackend$33.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.header.errorcode.ErrorCode;

public class NfsPrimaryStorageKVMBackend$33$AjcClosure7 extends org.aspectj.runtime.internal.AroundClosure {
	public NfsPrimaryStorageKVMBackend$33$AjcClosure7(Object[] args) {
		super(args);
	}
	
	public Object run(Object[] args) {
		// Slot 0 is cast to that completion and slot 1 to the error code.
		NfsPrimaryStorageKVMBackend$33.fail_aroundBody6((NfsPrimaryStorageKVMBackend$33) args[0], (ErrorCode) state[1]);
		return null;
	}
}
