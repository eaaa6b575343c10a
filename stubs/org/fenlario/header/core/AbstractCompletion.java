/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** What completions, loop ends and chain tasks share: their async backups and the thread context they carry. */
public abstract class AbstractCompletion implements AsyncBackup {
    private final List<AsyncBackup> backups = new ArrayList<>();
    private final AtomicBoolean answered = new AtomicBoolean();
    private volatile Map<String, String> threadContext;

    protected AbstractCompletion(AsyncBackup one, AsyncBackup... others) {
        if (one != null) {
            backups.add(one);
        }
        if (others != null) {
            backups.addAll(Arrays.asList(others));
        }
    }

    public List<AsyncBackup> getBackups() {
        return backups;
    }

    public Map<String, String> getThreadContext() {
        return threadContext;
    }

    public void setThreadContext(Map<String, String> threadContext) {
        this.threadContext = threadContext;
    }

    /** True the first time only. */
    public boolean markAnswered() {
        return answered.compareAndSet(false, true);
    }
}
