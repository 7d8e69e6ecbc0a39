/*
 * Holds one video row: a fixed int state and timestamp plus a mutable, nullable extra. The DAO
 * binds a null extra as SQL NULL. The two-argument constructor starts with extra null.
 */
package app.clean.model;

import org.jetbrains.annotations.Nullable;

public final class VideoRecord {
    public final int state;
    public final long timestamp;
    @Nullable
    public Integer extra;

    public VideoRecord(int state, long timestamp, @Nullable Integer extra) {
        this.state = state;
        this.timestamp = timestamp;
        this.extra = extra;
    }


    /** A new record: the row id (extra) is given by the database. */
    public VideoRecord(int state, long timestamp) {
        this(state, timestamp, null);
    }

    public VideoRecord(int state, long timestamp, Integer extra, int mask) {
        this.state = state;
        this.timestamp = timestamp;
        this.extra = null;
    }

}
