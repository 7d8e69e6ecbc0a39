/*
 * Holds one process-wide, thread-safe map from string keys to string values.
 */
package app.cache.path;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class DescCache {
    @NotNull
    public static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
}
