package app.cleaner;

import org.jetbrains.annotations.NotNull;

public interface CacheSettings {
    void setLimit(long limitBytes);

    boolean isReady();

    /**
     * Implementations must never return null here.
     */
    @NotNull
    String getName();

    boolean isEnabled();
}
