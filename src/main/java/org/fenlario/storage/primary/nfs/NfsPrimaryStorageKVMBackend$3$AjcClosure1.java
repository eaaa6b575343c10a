package org.fenlario.storage.primary.nfs;

import org.fenlario.header.errorcode.ErrorCodeList;

public class NfsPrimaryStorageKVMBackend$3$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {
	public NfsPrimaryStorageKVMBackend$3$AjcClosure1(Object[] args) {
		super(args);
	}
	
	public Object run(Object[] args) {
		// Slot 0 is the completion and slot 1 the error list, in the order done packs them.
		NfsPrimaryStorageKVMBackend$3.done_aroundBody0((NfsPrimaryStorageKVMBackend$3) args[0], (ErrorCodeList) state[1]);
		return null;
	}
}
