/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.message;

import java.util.UUID;
import java.util.function.Consumer;

import org.fenlario.header.core.AsyncBackup;

/** A message on the bus; a message is the async backup of the work it starts. */
public abstract class Message implements AsyncBackup {
    private final String id = UUID.randomUUID().toString().replace("-", "");
    private transient volatile Consumer<MessageReply> replyHandler;

    public String getId() {
        return id;
    }

    public Consumer<MessageReply> getReplyHandler() {
        return replyHandler;
    }

    public void setReplyHandler(Consumer<MessageReply> replyHandler) {
        this.replyHandler = replyHandler;
    }
}
