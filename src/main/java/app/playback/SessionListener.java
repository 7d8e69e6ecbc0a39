/*
 * Acts as a CacheController for a PlaybackController. When setCleanable arrives, it settles the
 * session's pending callbacks with the reported value and detaches itself from CacheCleaner's
 * progress notifier. reset marks the session STARTED, and the cache path, size, expiry and
 * priority calls leave the session unchanged.
 */
package app.playback;

import app.cleaner.CacheController;
import app.cleaner.CleanProgressNotifier;
import app.core.TextDecoder;
import app.clean.CacheCleaner;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class SessionListener implements CacheController {
    public final PlaybackController session;

    public SessionListener(PlaybackController session) {
        this.session = session;
    }

    @Override
    public void setCachePath(@NotNull String str) {
        TextDecoder.decodeString("");
    }

    @Override
    public void setMaxSize(long maxSize) {
    }

    @Override
    public void setCleanable(long value, boolean flag) {
        TextDecoder.decodeString("");
        // The callbacks run while the state is FINISHED. It becomes IDLE only after they are
        // cleared and this listener is removed, and the flag argument is not used.
        this.session.state = PlaybackController.TimerState.FINISHED;
        // Hand the value to every pending callback, then drop them
        for (Map.Entry<String, Function1<Long, Unit>> entry : this.session.callbacks.entrySet()) {
            entry.getValue().invoke(value);
        }
        // The map is cleared after the loop, not inside it, because removing entries during
        // entrySet iteration would throw ConcurrentModificationException. An empty map just skips
        // delivery.
        this.session.callbacks.clear();
        // Stop listening for further progress
        CleanProgressNotifier cleanProgressNotifier = CacheCleaner.getInstance().getProgressCounter();
        // The contains check means a repeat call does nothing here once this listener is already
        // removed.
        if (cleanProgressNotifier.getListeners().contains(this)) {
            cleanProgressNotifier.getListeners().remove(this);
        }
        this.session.state = PlaybackController.TimerState.IDLE;
    }

    @Override
    public void setExpiry(long expiry) {
    }

    @Override
    public void setPriority(int priority) {
    }

    @Override
    public void reset() {
        TextDecoder.decodeString("");
        this.session.state = PlaybackController.TimerState.STARTED;
    }
}
