/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.core;

import org.fenlario.header.errorcode.ErrorCode;

public final class Platform {
    public static final String OPERATION_ERROR = "SYS.1006";

    private Platform() {
    }

    public static ErrorCode operr(String format, Object... args) {
        return new ErrorCode(OPERATION_ERROR, String.format(format, args));
    }
}
