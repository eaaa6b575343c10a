/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.message;

import org.fenlario.header.errorcode.ErrorCode;

/** A reply; also the plain answer to a message whose reply carries nothing but success or an error. */
public class MessageReply {
    private ErrorCode error;

    public boolean isSuccess() {
        return error == null;
    }

    public ErrorCode getError() {
        return error;
    }

    public void setError(ErrorCode error) {
        this.error = error;
    }
}
