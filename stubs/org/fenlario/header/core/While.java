/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiConsumer;

import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

/** Runs a step for each item, one after another, then hands the collected errors to a WhileDoneCompletion. */
public class While<T> {
    private final Collection<T> items;
    private BiConsumer<T, WhileCompletion> step;

    public While(Collection<T> items) {
        this.items = items;
    }

    public While<T> each(BiConsumer<T, WhileCompletion> step) {
        this.step = step;
        return this;
    }

    public void run(WhileDoneCompletion done) {
        next(items.iterator(), Collections.synchronizedList(new ArrayList<>()), done);
    }

    private void next(Iterator<T> it, List<ErrorCode> errors, WhileDoneCompletion done) {
        if (!it.hasNext()) {
            done.done(new ErrorCodeList(new ArrayList<>(errors)));
            return;
        }
        step.accept(it.next(), new WhileCompletion(errors, () -> next(it, errors, done)));
    }
}
