/*
 * Holds one image row: a fixed id and timestamp plus a mutable, nullable extra. The DAO writes
 * extra as SQL NULL when it is absent. The two-argument constructor leaves extra null.
 */
package app.clean.model;

import org.jetbrains.annotations.Nullable;

public final class ImageRecord {
    public final long id;
    public final long timestamp;
    @Nullable
    public Integer extra;

    public ImageRecord(long id, long timestamp, @Nullable Integer extra) {
        this.id = id;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    /** A new record: the row id (extra) is given by the database. */
    public ImageRecord(long id, long timestamp) {
        this(id, timestamp, null);
    }

    public ImageRecord(long id, long timestamp, Integer extra, int mask) {
        this.id = id;
        this.timestamp = timestamp;
        this.extra = null;
    }

}
