/*
 * Implements the image-record access on a Room database. findSince binds its bound as the only
 * query argument, checks it is not inside a suspending transaction, and maps each cursor row to an
 * ImageRecord whose third column may be null. insert runs the shared insertion adapter inside an
 * explicit transaction and returns the id the adapter reports. The constructor builds that
 * adapter, whose bind step fills three statement positions from id, timestamp and extra. Both
 * methods therefore depend on the database passed in at construction.
 */
package app.clean.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.core.TextDecoder;
import app.clean.model.ImageRecord;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ImageRecordDaoImpl implements ImageRecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ImageRecord> insertionAdapter;

    @Override
    public List<ImageRecord> findSince(long since) {
        TextDecoder.decodeString("");
        // The query object comes from Room's pool with one argument slot. The finally block must
        // release it so it returns to the pool even when reading throws.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(TextDecoder.decodeString(""), 1);
        roomSQLiteQuery.bindLong(1, since);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        try {
            // Column indexes are resolved once, before the loop. A missing column throws before
            // any row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            final int timestampIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            final int extraIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            // The list is sized to the row count, so an empty result gives an empty list, never
            // null.
            final ArrayList<ImageRecord> records = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                final long id = query.getLong(idIndex);
                final long timestamp = query.getLong(timestampIndex);
                Integer value;
                // A SQL NULL in the third column becomes a null Integer rather than a number,
                // which keeps an absent extra distinct from any stored value.
                if (query.isNull(extraIndex)) {
                    value = null;
                } else {
                    value = query.getInt(extraIndex);
                }
                records.add(new ImageRecord(id, timestamp, value));
            }
            return records;
        } finally {
            query.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public long insert(ImageRecord image) {
        // This fails fast if called within a suspending transaction, which this blocking path must
        // not join.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        final long insertAndReturnId;
        try {
            // setTransactionSuccessful is reached only if the insert did not throw. endTransaction
            // in finally therefore commits on success and rolls back on failure.
            insertAndReturnId = this.insertionAdapter.insertAndReturnId(image);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return insertAndReturnId;
    }

    public ImageRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ImageRecord>(database) {
            @Override
            public String createQuery() {
                return TextDecoder.decodeString("");
            }


            // Fills placeholders 1 to 3 with id, timestamp and extra in that order. The insert
            // statement's placeholder order must match.
            @Override
            public void bind(SupportSQLiteStatement statement, ImageRecord image) {
                statement.bindLong(1, image.id);
                statement.bindLong(2, image.timestamp);
                Integer extra = image.extra;
                // A null extra is bound as SQL NULL, which findSince later reads back as null.
                if (extra == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindLong(3, extra.intValue());
                }
            }
        };
    }
}
