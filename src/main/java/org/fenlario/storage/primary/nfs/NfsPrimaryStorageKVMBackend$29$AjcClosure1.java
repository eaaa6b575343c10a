/*
 * Takes the completion from run's argument 0 and the KVM response from captured state slot 1,
 * passes both to success_aroundBody0 and returns null.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.kvm.KvmResponseWrapper;

public class NfsPrimaryStorageKVMBackend$29$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {
	public NfsPrimaryStorageKVMBackend$29$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		NfsPrimaryStorageKVMBackend$29.success_aroundBody0((NfsPrimaryStorageKVMBackend$29) args[0], (KvmResponseWrapper) state[1]);
		return null;
	}
}
