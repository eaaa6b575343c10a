/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.kvm;

import org.fenlario.header.errorcode.ErrorCode;

/** Tells from an agent's answer whether the command failed: the error, or null. */
public interface KvmCommandFailureChecker {
    ErrorCode getError(KvmResponseWrapper wrapper);
}
