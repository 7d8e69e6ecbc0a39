package app.analyzer;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless single instance, so reference equality is enough to recognise it.
 */
public final class Sentinel {
    @NotNull public static final Sentinel INSTANCE = new Sentinel();
}
