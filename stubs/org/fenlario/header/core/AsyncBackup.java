/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.core;

/**
 * Something that is answered when the work it waits on fails: a message gets an error reply, a
 * completion fails.
 */
public interface AsyncBackup {
}
