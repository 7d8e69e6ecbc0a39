/*
 * Shared atomic counter, starting at 20000, for drawing distinct notification ids across threads.
 */
package app.notification;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class NotificationIdGenerator {
    @NotNull
    public static AtomicInteger nextId = new AtomicInteger(20000);

    public NotificationIdGenerator() {
    }
}
