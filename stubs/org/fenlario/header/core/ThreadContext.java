/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.core;

import java.util.HashMap;
import java.util.Map;

/** Values that follow a task from thread to thread, such as the id of the message being handled. */
public final class ThreadContext {
    private static final ThreadLocal<Map<String, String>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

    private ThreadContext() {
    }

    public static Map<String, String> copy() {
        return new HashMap<>(CONTEXT.get());
    }

    public static void set(Map<String, String> context) {
        CONTEXT.set(context == null ? new HashMap<>() : new HashMap<>(context));
    }

    public static void put(String key, String value) {
        CONTEXT.get().put(key, value);
    }

    public static String get(String key) {
        return CONTEXT.get().get(key);
    }
}
