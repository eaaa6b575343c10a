/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.core.thread;

public interface SyncTaskChain {
    /** Lets the next task of the same sync signature start. */
    void next();
}
