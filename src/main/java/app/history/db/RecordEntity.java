/*
 * Holds one history record as seven public mutable fields. RecordDaoImpl binds them to insert
 * placeholders 1 to 7 and rebuilds them from loadAll's cursor through the all-arguments
 * constructor.
 */
package app.history.db;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecordEntity {
    @NotNull
    public String key;
    public int count;
    @Nullable
    public String label;
    public long timestamp;
    @Nullable
    public String extra;
    public int flags;
    @Nullable
    public String note;

    /**
     * Arguments are stored as given, without checks.
     */
    public RecordEntity(@NotNull String key, int count, @Nullable String label, long timestamp, @Nullable String extra, int flags, @Nullable String note) {
        TextDecoder.decodeString("");
        this.key = key;
        this.count = count;
        this.label = label;
        this.timestamp = timestamp;
        this.extra = extra;
        this.flags = flags;
        this.note = note;
    }
}
