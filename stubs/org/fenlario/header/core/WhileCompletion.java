/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.core;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fenlario.header.errorcode.ErrorCode;

/** The handle of one step of a While: done() moves on to the next item. */
public class WhileCompletion implements AsyncBackup {
    private final List<ErrorCode> errors;
    private final Runnable next;
    private final AtomicBoolean done = new AtomicBoolean();

    WhileCompletion(List<ErrorCode> errors, Runnable next) {
        this.errors = errors;
        this.next = next;
    }

    public void addError(ErrorCode error) {
        errors.add(error);
    }

    public void done() {
        if (done.compareAndSet(false, true)) {
            next.run();
        }
    }
}
