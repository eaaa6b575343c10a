/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.core.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.AsyncBackup;

/**
 * The advice of the plug-in's own advised methods. A method whose closure holds a join point runs
 * through advice 1: when its body throws, the last message or completion among its arguments gets
 * the error. A method whose closure returns a value runs through advice 2.
 */
public class AsyncSafeAspect {
    private static final AsyncSafeAspect INSTANCE = new AsyncSafeAspect();

    public static AsyncSafeAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable t) {
            AsyncBackup backup = null;
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof AsyncBackup) {
                    backup = (AsyncBackup) arg;
                }
            }
            if (backup == null) {
                throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
            }
            AsyncBackupAspect.fail(backup, AsyncBackupAspect.errorOf(t));
        }
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$2$7b3d9e41(Object target, AroundClosure closure) {
        return proceed(closure);
    }

    /** Runs the closure's body; what it throws goes on unchecked. */
    static Object proceed(AroundClosure closure) {
        try {
            return closure.run(closure.getState());
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
