/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.errorcode;

import java.util.List;

/** An error made of several causes, such as one per host. */
public class ErrorCodeList extends ErrorCode {
    private final List<ErrorCode> causes;

    public ErrorCodeList(List<ErrorCode> causes) {
        super("MULTIPLE_ERRORS", String.valueOf(causes));
        this.causes = causes;
    }

    public ErrorCodeList(String details, List<ErrorCode> causes) {
        super("MULTIPLE_ERRORS", String.format("%s, because %s", details, causes));
        this.causes = causes;
    }

    public List<ErrorCode> getCauses() {
        return causes;
    }
}
