/*
 * Pairs an optional NotifyKind with an optional timestamp; either may be null.
 */
package app.notification;

import org.jetbrains.annotations.Nullable;

public final class PendingRecord {
    @Nullable
    public NotifyKind item;
    @Nullable
    public Long timestamp;

    public PendingRecord(@Nullable NotifyKind item, @Nullable Long timestamp) {
        this.item = item;
        this.timestamp = timestamp;
    }

    public PendingRecord(NotifyKind item, Long timestamp, int mask) {
        // Mask bit 1 nulls the item and bit 2 nulls the timestamp, whatever was passed; mask 3,
        // used by the no-argument constructor, nulls both.
        this((mask & 1) != 0 ? null : item, (mask & 2) != 0 ? null : timestamp);
    }

    public PendingRecord(@Nullable NotifyKind item) {
        this(item, null);
    }

    public PendingRecord() {
        this((NotifyKind) null, (Long) null, 3);
    }
}
