/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.core.aspect;

import org.fenlario.core.thread.ChainTask;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.ThreadContext;

/** Before a callback runs, the thread gets again the context its object captured at construction. */
public class SetThreadContextAspect {
    private static final SetThreadContextAspect INSTANCE = new SetThreadContextAspect();

    public static SetThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(Completion completion) {
        ThreadContext.set(completion.getThreadContext());
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(Completion completion) {
        ThreadContext.set(completion.getThreadContext());
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(ReturnValueCompletion<?> completion) {
        ThreadContext.set(completion.getThreadContext());
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(ReturnValueCompletion<?> completion) {
        ThreadContext.set(completion.getThreadContext());
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(ChainTask task) {
        ThreadContext.set(task.getThreadContext());
    }
}
