/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A completion is answered once: a second success or fail is dropped and logged. */
public class CompletionSingleCallAspect {
    private static final Logger logger = LoggerFactory.getLogger(CompletionSingleCallAspect.class);
    private static final CompletionSingleCallAspect INSTANCE = new CompletionSingleCallAspect();

    public static CompletionSingleCallAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(Completion completion, AroundClosure closure) {
        runOnce(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(Completion completion, AroundClosure closure) {
        runOnce(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(ReturnValueCompletion<?> completion, AroundClosure closure) {
        runOnce(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(ReturnValueCompletion<?> completion, AroundClosure closure) {
        runOnce(completion, closure);
    }

    private static void runOnce(AbstractCompletion completion, AroundClosure closure) {
        if (!completion.markAnswered()) {
            logger.warn("{} was already answered; the second call is dropped", completion);
            return;
        }
        AsyncSafeAspect.proceed(closure);
    }
}
