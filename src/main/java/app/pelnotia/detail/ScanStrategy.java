/*
 * Base for scan strategies that share one CacheStatistics instance. Each supplies a title, steps
 * as pairs of a string and a string array, and three per-package integer lookups.
 */
package app.pelnotia.detail;

import app.storage.stats.CacheStatistics;
import app.core.TextDecoder;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public abstract class ScanStrategy {
    @NotNull
    public final CacheStatistics adapter;

    public ScanStrategy(@NotNull CacheStatistics adapter) {
        TextDecoder.decodeString("");
        this.adapter = adapter;
    }

    @NotNull
    public abstract Pair<String, String[]>[] getSteps();

    @NotNull
    public abstract String getTitle();

    public abstract int findLength(@NotNull String pkg);

    public abstract int findOffset(@NotNull String pkg);

    public abstract int findIndex(@NotNull String pkg);
}
