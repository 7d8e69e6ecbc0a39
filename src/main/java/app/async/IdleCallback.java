/*
 * Wraps a function as a MessageQueue idle handler; returning false removes it after it runs once.
 */
package app.async;

import android.os.MessageQueue;

import kotlin.jvm.functions.Function0;

public final class IdleCallback implements MessageQueue.IdleHandler {
    public final Function0 action;

    public IdleCallback(Function0 action) {
        this.action = action;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        this.action.invoke();
        return false;
    }
}
