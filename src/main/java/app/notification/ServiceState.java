/*
 * Singleton of volatile flags, a counter and the current PendingTask, shared across threads.
 * Volatile makes each field's writes visible to other threads, but updates that span several
 * fields are not atomic together.
 */
package app.notification;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServiceState {
    public volatile boolean active;
    @Nullable
    public volatile PendingTask current;
    public volatile int count;
    public volatile boolean enabled;
    @NotNull
    public final static ServiceState INSTANCE = new ServiceState();

    public ServiceState() {
    }

    @Override
    @NotNull
    public String toString() {
        return super.toString();
    }
}
