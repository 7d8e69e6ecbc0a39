package app.scan3;

import org.jetbrains.annotations.NotNull;

/**
 * Byte totals kept in static fields, shared across the whole process.
 */
public final class Counters {
    public static long freedBytes;
    public static long totalRamBytes;
    @NotNull public static final Counters INSTANCE = new Counters();
}
