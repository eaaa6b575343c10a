/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.errorcode;

public class ErrorCode {
    private final String code;
    private final String details;

    public ErrorCode(String code, String details) {
        this.code = code;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return String.format("%s: %s", code, details);
    }
}
