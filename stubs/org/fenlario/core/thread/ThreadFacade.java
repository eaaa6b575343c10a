/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.core.thread;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Runs chain tasks: those of one sync signature one after another, each when the former calls next(). */
public class ThreadFacade {
    private static final Logger logger = LoggerFactory.getLogger(ThreadFacade.class);
    private final Map<String, Deque<ChainTask>> queues = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "chain-task");
        t.setDaemon(true);
        return t;
    });

    public void chainSubmit(ChainTask task) {
        synchronized (queues) {
            Deque<ChainTask> queue = queues.computeIfAbsent(task.getSyncSignature(), k -> new ArrayDeque<>());
            queue.add(task);
            if (queue.size() == 1) {
                start(task);
            }
        }
    }

    private void start(ChainTask task) {
        executor.execute(() -> {
            AtomicBoolean called = new AtomicBoolean();
            SyncTaskChain chain = () -> {
                if (called.compareAndSet(false, true)) {
                    finish(task);
                }
            };
            try {
                task.run(chain);
            } catch (Throwable t) {
                logger.warn("chain task {} threw {}; moving its chain on", task.getName(), t.toString());
                chain.next();
            }
        });
    }

    private void finish(ChainTask task) {
        synchronized (queues) {
            Deque<ChainTask> queue = queues.get(task.getSyncSignature());
            queue.poll();
            if (queue.isEmpty()) {
                queues.remove(task.getSyncSignature());
            } else {
                start(queue.peek());
            }
        }
    }
}
