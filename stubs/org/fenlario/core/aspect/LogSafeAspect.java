/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.ChainTask;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Runs a chain task's body and logs what it throws before passing it on. */
public class LogSafeAspect {
    private static final Logger logger = LoggerFactory.getLogger(LogSafeAspect.class);
    private static final LogSafeAspect INSTANCE = new LogSafeAspect();

    public static LogSafeAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(ChainTask task, AroundClosure closure) {
        try {
            closure.run(closure.getState());
        } catch (Throwable t) {
            logger.warn("task {} failed: {}", task.getName(), t.getMessage());
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
    }
}
