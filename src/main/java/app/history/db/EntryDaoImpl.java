/*
 * Implements EntryDao by hand on a Room database. An insertion adapter binds IgnoreEntry fields,
 * and a shared statement carries the state update. Each read acquires a pooled RoomSQLiteQuery,
 * runs it through DBUtil.query, and closes the cursor and releases the query in finally. Both
 * writes run in a transaction that is marked successful only after the statement completes, so an
 * exception commits nothing. Every method blocks and first runs Room's check against being called
 * inside a suspending transaction.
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
import app.peltemex.model.IgnoreEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EntryDaoImpl implements EntryDao {
    /**
     * Reused by setState: acquire hands out the cached compiled statement and release gives it
     * back, so every acquire must be paired with a release.
     */
    public final SharedSQLiteStatement deleteStatement;
    public final RoomDatabase database;
    public final EntityInsertionAdapter<IgnoreEntry> insertionAdapter;

    public EntryDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<IgnoreEntry>(roomDatabase) {
            @Override
            public String createQuery() {
                return TextDecoder.decodeString("");
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, IgnoreEntry ignoreEntry) {
                // Placeholders 1 to 3 take size, path and type in that order, so the insert SQL
                // must list its columns the same way. A null path goes through bindNull because
                // bindString rejects null.
                supportSQLiteStatement.bindLong(1, ignoreEntry.size);
                String str = ignoreEntry.path;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                supportSQLiteStatement.bindLong(3, (long) ignoreEntry.type);
            }
        };
        new AtomicBoolean(false);
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                TextDecoder.decodeString("");
                return TextDecoder.decodeString("");
            }
        };
    }

    /**
     * Binds the key as the only argument and resolves the three column indexes by name. It builds
     * one IgnoreEntry from the first row only, ignores any further rows, and returns null on an
     * empty result.
     */
    @Override
    public IgnoreEntry findByKey(String str) {
        IgnoreEntry ignoreEntry;
        String str2 = "";
        TextDecoder.decodeString(str2);
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(TextDecoder.decodeString(str2), 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is absent, even when the result has no
            // rows.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(str2));
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(str2));
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, TextDecoder.decodeString(str2));
            if (query.moveToFirst()) {
                IgnoreEntry ignoreEntry2 = new IgnoreEntry();
                ignoreEntry2.size = query.getLong(columnIndex);
                // A NULL path column stays null.
                ignoreEntry2.path = !query.isNull(columnIndex2) ? query.getString(columnIndex2) : null;
                TextDecoder.decodeString(str2);
                ignoreEntry2.type = query.getInt(columnIndex3);
                ignoreEntry = ignoreEntry2;
            } else {
                ignoreEntry = null;
            }
            return ignoreEntry;
        } finally {
            // Runs on both the return and the throw path, so the pooled query always goes back to
            // Room.
            query.close();
            statement.release();
        }
    }

    /**
     * Runs the single insert in its own transaction and returns the row id SQLite reports for it.
     */
    @Override
    public long insert(IgnoreEntry ignoreEntry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(ignoreEntry);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void setState(String str, int state) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        // The state goes to placeholder 1 and the key to 2, so the shared SQL must use them in
        // that order.
        acquire.bindLong(1, (long) state);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after the transaction ends, on success or failure, so the next setState can
            // acquire the statement again.
            this.deleteStatement.release(acquire);
        }
    }

    /**
     * Binds state as the only argument and collects column 0 of every row in cursor order. A NULL
     * value becomes a null element in the returned list.
     */
    @Override
    public List<String> listKeys(int state) {
        String str;
        String str2 = "";
        TextDecoder.decodeString(str2);
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(TextDecoder.decodeString(str2), 1);
        statement.bindLong(1, (long) state);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, statement, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(0)) {
                    str = null;
                } else {
                    str = query.getString(0);
                }
                arrayList.add(str);
            }
            return arrayList;
        } finally {
            query.close();
            statement.release();
        }
    }

    @Override
    public long countAll() {
        TextDecoder.decodeString("");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(TextDecoder.decodeString(""), 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, statement, false, null);
        try {
            // Reads column 0 of the first row, and returns 0 when the query yields no row.
            return query.moveToFirst() ? query.getLong(0) : 0;
        } finally {
            query.close();
            statement.release();
        }
    }
}
