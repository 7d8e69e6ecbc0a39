/*
 * Pairs a fixed label with a count that stays mutable, so callers can update it after
 * construction.
 */
package app.pelnotia.detail;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public class TaskInfo {
    @NotNull
    public final String label;
    public int count;

    public TaskInfo(@NotNull String label, int count) {
        TextDecoder.decodeString("");
        this.label = label;
        this.count = count;
    }
}
