/*
 * Declares the settings a cache controller accepts: size limit, path, priority, cleanable size,
 * expiry and reset.
 */
package app.cleaner;

import org.jetbrains.annotations.NotNull;

public interface CacheController {
    void setMaxSize(long size);

    void setCachePath(@NotNull String path);

    void setPriority(int priority);

    void setCleanable(long size, boolean immediate);

    void setExpiry(long ttl);

    void reset();
}
