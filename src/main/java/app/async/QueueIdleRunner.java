/*
 * Idle handler that, when the queue goes idle, passes that queue and its action to
 * IdleScheduler.schedule. It then returns false, so each registration forwards only once.
 */
package app.async;

import android.os.MessageQueue;

import kotlin.jvm.functions.Function0;

public final class QueueIdleRunner implements MessageQueue.IdleHandler {
    public final Function0 action;
    public final MessageQueue queue;

    public QueueIdleRunner(MessageQueue messageQueue, Function0 action) {
        this.queue = messageQueue;
        this.action = action;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        IdleScheduler.schedule(this.queue, this.action);
        return false;
    }
}
