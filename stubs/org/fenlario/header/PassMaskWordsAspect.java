/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header;

import org.fenlario.core.thread.ChainTask;

/**
 * In the platform, hands the words to mask in logs from the thread to a new task. This stand-in masks
 * no words, so there are none to hand on.
 */
public class PassMaskWordsAspect {
    private static final PassMaskWordsAspect INSTANCE = new PassMaskWordsAspect();

    public static PassMaskWordsAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(ChainTask task) {
    }
}
