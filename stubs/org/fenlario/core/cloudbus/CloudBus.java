/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.core.cloudbus;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.core.ThreadContext;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.primary.PrimaryStorageMessage;

/** Hands a message to the storage of its primary storage uuid, and the reply back to the sender. */
public class CloudBus {
    private final Map<String, Consumer<Message>> services = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloudbus");
        t.setDaemon(true);
        return t;
    });

    public void registerService(String serviceId, Consumer<Message> handler) {
        services.put(serviceId, handler);
    }

    public void send(PrimaryStorageMessage msg, Consumer<MessageReply> callback) {
        AtomicBoolean replied = new AtomicBoolean();
        msg.setReplyHandler(reply -> {
            if (replied.compareAndSet(false, true)) {
                callback.accept(reply);
            }
        });
        Consumer<Message> service = services.get(String.valueOf(msg.getPrimaryStorageUuid()));
        executor.execute(() -> {
            ThreadContext.set(null);
            ThreadContext.put("msg-id", msg.getId());
            try {
                if (service == null) {
                    throw new IllegalStateException("no service for primary storage " + msg.getPrimaryStorageUuid());
                }
                service.accept(msg);
            } catch (Throwable t) {
                AsyncBackupAspect.fail(msg, AsyncBackupAspect.errorOf(t));
            }
        });
    }

    /** Sends and waits for the reply. */
    public MessageReply call(PrimaryStorageMessage msg) {
        CompletableFuture<MessageReply> future = new CompletableFuture<>();
        send(msg, future::complete);
        try {
            return future.get(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            MessageReply reply = new MessageReply();
            reply.setError(Platform.operr("no reply to %s: %s", msg.getClass().getSimpleName(), e));
            return reply;
        }
    }

    public void reply(Message msg, MessageReply reply) {
        msg.getReplyHandler().accept(reply);
    }
}
