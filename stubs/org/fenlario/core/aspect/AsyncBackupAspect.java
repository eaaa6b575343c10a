/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.Platform;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a callback body; when it throws, the error goes to the object's async backups: a message is
 * answered with an error reply, a completion fails.
 */
public class AsyncBackupAspect {
    private static final Logger logger = LoggerFactory.getLogger(AsyncBackupAspect.class);
    private static final AsyncBackupAspect INSTANCE = new AsyncBackupAspect();

    public static AsyncBackupAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(Completion completion, AroundClosure closure) {
        runOrFailBackups(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(Completion completion, AroundClosure closure) {
        runOrFailBackups(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(ReturnValueCompletion<?> completion, AroundClosure closure) {
        runOrFailBackups(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(ReturnValueCompletion<?> completion, AroundClosure closure) {
        runOrFailBackups(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(WhileDoneCompletion completion, AroundClosure closure) {
        runOrFailBackups(completion, closure);
    }

    /** The task's backups get the error, and the exception goes on to the chain runner, which moves the chain on. */
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(ChainTask task, AroundClosure closure) {
        try {
            closure.run(closure.getState());
        } catch (Throwable t) {
            task.getBackups().forEach(b -> fail(b, errorOf(t)));
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
    }

    private static void runOrFailBackups(AbstractCompletion owner, AroundClosure closure) {
        try {
            closure.run(closure.getState());
        } catch (Throwable t) {
            logger.warn("unhandled exception in {}", owner, t);
            owner.getBackups().forEach(b -> fail(b, errorOf(t)));
        }
    }

    public static ErrorCode errorOf(Throwable t) {
        if (t instanceof OperationFailureException) {
            return ((OperationFailureException) t).getErrorCode();
        }
        return Platform.operr("unhandled exception: %s", t);
    }

    /** Gives an error to one async backup, whatever it is. */
    public static void fail(AsyncBackup backup, ErrorCode error) {
        if (backup instanceof Message) {
            MessageReply reply = new MessageReply();
            reply.setError(error);
            ((Message) backup).getReplyHandler().accept(reply);
        } else if (backup instanceof Completion) {
            ((Completion) backup).fail(error);
        } else if (backup instanceof ReturnValueCompletion) {
            ((ReturnValueCompletion<?>) backup).fail(error);
        } else if (backup instanceof WhileCompletion) {
            ((WhileCompletion) backup).addError(error);
            ((WhileCompletion) backup).done();
        } else if (backup instanceof AbstractCompletion) {
            ((AbstractCompletion) backup).getBackups().forEach(b -> fail(b, error));
        }
    }
}
