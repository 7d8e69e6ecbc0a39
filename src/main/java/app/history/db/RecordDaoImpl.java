/*
 * Implements RecordDao on Room in the same pattern as EntryDaoImpl. An insertion adapter binds the
 * seven RecordEntity fields, and a shared statement handles delete by name. Each read acquires a
 * pooled query, walks the cursor, then always closes it and releases the query. Each write runs in
 * a transaction that commits only when the whole operation finishes without throwing.
 */
package app.history.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.TextDecoder;

import java.util.ArrayList;
import java.util.List;

public final class RecordDaoImpl implements RecordDao {
    /**
     * Used only by deleteByName; acquire and release must be paired so the cached statement can be
     * handed out again.
     */
    public final SharedSQLiteStatement deleteStatement;
    public final RoomDatabase database;
    public final EntityInsertionAdapter<RecordEntity> insertionAdapter;

    public RecordDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<RecordEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return TextDecoder.decodeString("");
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, RecordEntity recordEntity) {
                // Placeholders 1 to 7 follow key, count, label, timestamp, extra, flags and note.
                // Each nullable string goes through bindNull because bindString rejects null, so
                // every index is bound.
                String str = recordEntity.key;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                supportSQLiteStatement.bindLong(2, (long) recordEntity.count);
                String str2 = recordEntity.label;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str2);
                }
                supportSQLiteStatement.bindLong(4, recordEntity.timestamp);
                String str3 = recordEntity.extra;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str3);
                }
                supportSQLiteStatement.bindLong(6, (long) recordEntity.flags);
                String str4 = recordEntity.note;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str4);
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                TextDecoder.decodeString("");
                return TextDecoder.decodeString("");
            }
        };
    }

    @Override
    public void insertAll(RecordEntity... recordEntityArr) {
        // All entities go in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the rows already written, so the batch lands whole
        // or not at all. An empty array commits nothing.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(recordEntityArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByName(String str) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Returned to the shared slot after the transaction ends, whether the delete succeeded
            // or threw.
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public List<RecordEntity> loadAll() {
        TextDecoder.decodeString("");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(TextDecoder.decodeString(""), 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, statement, false, null);
        ArrayList<RecordEntity> arrayList;
        try {
            // All seven indexes are looked up by name before iterating, so the column order in the
            // query does not matter. A missing column throws even when the result has no rows.
            int keyIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            int countIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            int labelIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            int extraIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            int noteIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(""));
            arrayList = new ArrayList<>(query.getCount());
            // Each row becomes a new RecordEntity, and NULL text columns are passed to the
            // constructor as null.
            while (query.moveToNext()) {
                String key = query.isNull(keyIndex) ? null : query.getString(keyIndex);
                int count = query.getInt(countIndex);
                String label = query.isNull(labelIndex) ? null : query.getString(labelIndex);
                long timestamp = query.getLong(timestampIndex);
                String extra = query.isNull(extraIndex) ? null : query.getString(extraIndex);
                int flags = query.getInt(flagsIndex);
                String note = query.isNull(noteIndex) ? null : query.getString(noteIndex);
                arrayList.add(new RecordEntity(key, count, label, timestamp, extra, flags, note));
            }
        } finally {
            query.close();
            statement.release();
        }
        // The list is returned only after finally has closed the cursor. An exception inside the
        // loop propagates, so no partial list is returned.
        return arrayList;
    }

    @Override
    public int countByName(String str) {
        TextDecoder.decodeString("");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(TextDecoder.decodeString(""), 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, statement, false, null);
        try {
            // Reads column 0 of the first row as an int, or returns 0 when no row comes back.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            statement.release();
        }
    }
}
