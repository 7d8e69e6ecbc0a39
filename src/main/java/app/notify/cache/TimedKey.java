/*
 * Pairs a CacheKey with a timestamp that defaults to 0.
 */
package app.notify.cache;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class TimedKey {
    @NotNull
    public final CacheKey key;
    public final long timestamp;

    public TimedKey(CacheKey key, long timestamp, int i) {
        TextDecoder.decodeString("");
        // Bit 2 of i discards the passed timestamp and uses 0 instead; for example, i = 2 with
        // timestamp 500 stores 0.
        if ((i & 2) != 0) {
            timestamp = 0L;
        }
        this.key = key;
        this.timestamp = timestamp;
    }

    public TimedKey(@NotNull CacheKey key) {
        this(key, 0L);
    }

    public TimedKey(@NotNull CacheKey key, long timestamp) {
        TextDecoder.decodeString("");
        this.key = key;
        this.timestamp = timestamp;
    }
}
