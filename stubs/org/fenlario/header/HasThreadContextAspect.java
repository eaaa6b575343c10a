/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header;

import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.ThreadContext;

/** After construction, an object keeps a copy of the thread's context. */
public class HasThreadContextAspect {
    private static final HasThreadContextAspect INSTANCE = new HasThreadContextAspect();

    public static HasThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(AbstractCompletion object) {
        object.setThreadContext(ThreadContext.copy());
    }
}
