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

    /** The scan's duration in ms, reported by the engine when a scan ends. */
    default void recordCleanDuration(long ms) {
        setLimit(ms);
    }

    /** Big documents are listed only while this is on. */
    default boolean isBigFileEnabled() {
        return isEnabled();
    }

    /** The memory figure keeps the 5-minute cooldown only while this is on. */
    default boolean isMemoryCooldownEnabled() {
        return isReady();
    }

    @NotNull
    default String getClientId() {
        return getName();
    }
}
