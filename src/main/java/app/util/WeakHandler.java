package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

// Weak handler: messages are dispatched to the callback that is passed in, and if the
// reference to that has been invalidated, the message is dropped.
public class WeakHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep the listener alive. After it is collected,
     * messages are dropped.
     */
    public final WeakReference<MessageListener> listener;

    public interface MessageListener {
        void onMessage(Message msg);
    }

    /**
     * Binds to the current thread's looper. Android throws if that thread has none.
     */
    public WeakHandler(MessageListener messageListener) {
        listener = new WeakReference<>(messageListener);
    }

    public WeakHandler(Looper looper, MessageListener messageListener) {
        super(looper);
        listener = new WeakReference<>(messageListener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener messageListener = listener.get();
        if (messageListener != null && msg != null) {
            messageListener.onMessage(msg);
        }
    }
}
