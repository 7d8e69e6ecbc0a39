/*
 * Implements the video-record access on a Room database, in the same pattern as the image DAO.
 * findSince binds its timestamp argument to a pooled one-slot query and reads state, timestamp and
 * a nullable extra from each row into a VideoRecord. insert runs the shared insertion adapter
 * inside a transaction and returns the reported id. The adapter is built in the constructor from
 * the same database, and its bind step writes state, timestamp and extra to positions 1 to 3.
 */
package app.clean.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.core.TextDecoder;
import app.clean.model.VideoRecord;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class VideoRecordDaoImpl implements VideoRecordDao {
    public final EntityInsertionAdapter<VideoRecord> insertionAdapter;
    public final RoomDatabase database;

    public VideoRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VideoRecord>(database) {
            @Override
            public String createQuery() {
                return TextDecoder.decodeString("");
            }

            // state is an int but is bound through bindLong, which widens it without loss.
            // Position 3 gets SQL NULL when extra is null.
            @Override
            public void bind(SupportSQLiteStatement statement, VideoRecord entity) {
                statement.bindLong(1, entity.state);
                statement.bindLong(2, entity.timestamp);
                final Integer extra = entity.extra;
                if (extra == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindLong(3, extra);
                }
            }
        };
    }

    @Override
    public long insert(VideoRecord video) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        final long insertAndReturnId;
        try {
            // The transaction is marked successful only after the insert returns. If the insert
            // throws, endTransaction in finally rolls the insert back.
            insertAndReturnId = this.insertionAdapter.insertAndReturnId(video);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return insertAndReturnId;
    }


    @Override
    public List<VideoRecord> findSince(long timestamp) {
        TextDecoder.decodeString("");
        // One argument slot matches the single bindLong below. Release in finally hands the object
        // back to Room's pool.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(TextDecoder.decodeString(""), 1);
        roomSQLiteQuery.bindLong(1, timestamp);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        try {
            // Indexes are looked up by column name before iterating. An absent column throws
            // instead of yielding wrong data.
            final int stateIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            final int timestampIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            final int extraIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            // Capacity equals the row count. Zero rows return an empty list rather than null.
            final ArrayList<VideoRecord> list = new ArrayList<VideoRecord>(query.getCount());
            while (query.moveToNext()) {
                // state is read as an int, matching the field type that getItemIcon and
                // getItemTitle test with state > 0.
                final int state = query.getInt(stateIndex);
                final long recordTimestamp = query.getLong(timestampIndex);
                Integer value;
                // A null column maps to a null Integer, mirroring the bindNull in the adapter.
                if (query.isNull(extraIndex)) {
                    value = null;
                }
                else {
                    value = query.getInt(extraIndex);
                }
                list.add(new VideoRecord(state, recordTimestamp, value));
            }
            return list;
        } finally {
            query.close();
            roomSQLiteQuery.release();
        }
    }
}
