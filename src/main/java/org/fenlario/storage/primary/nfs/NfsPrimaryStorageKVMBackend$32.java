/*
 * Failure check for a volume backing-file rebase command: a successful response yields null, and
 * otherwise an operation error carrying the response's error text.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.kvm.KvmCommandFailureChecker;
import org.fenlario.kvm.KvmResponseWrapper;

class NfsPrimaryStorageKVMBackend$32 implements KvmCommandFailureChecker {
  final NfsPrimaryStorageKVMBackend backend;
  
  NfsPrimaryStorageKVMBackend$32(final NfsPrimaryStorageKVMBackend backend) {
    this.backend = backend;
  }
  
  @Override
  public ErrorCode getError(final KvmResponseWrapper wrapper) {
    NfsPrimaryStorageKVMBackendCommands.NfsRebaseVolumeBackingFileRsp rsp = wrapper.getResponse(NfsPrimaryStorageKVMBackendCommands.NfsRebaseVolumeBackingFileRsp.class);
    // The error text is passed as an argument to a fixed "%s" pattern, not used as the pattern
    // itself.
    return rsp.isSuccess() ? null : Platform.operr("%s", rsp.getError());
  }
}
