package app.history.db;

import android.database.Cursor;

import androidx.activity.ComponentActivity;

import f.b0.i_2;
import f.b0.o_2;
import f.b0.q_2;
import f.b0.s_2;
import f.d0.a.f_2;

import app.core.TextDecoder;
import app.peltemex.model.IgnoreEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EntryDaoImpl implements EntryDao {
    public final s_2 deleteStatement;
    public final o_2 database;
    public final i_2<IgnoreEntry> insertionAdapter;

    public EntryDaoImpl(o_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new i_2<IgnoreEntry>(roomDatabase) {
            @Override
            public String b() {
                return TextDecoder.decodeString("");
            }

            @Override
            public void d(f_2 supportSQLiteStatement, IgnoreEntry ignoreEntry) {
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
        this.deleteStatement = new s_2(roomDatabase) {
            @Override
            public String b() {
                TextDecoder.decodeString("");
                return TextDecoder.decodeString("");
            }
        };
    }

    @Override
    public IgnoreEntry findByKey(String str) {
        IgnoreEntry ignoreEntry;
        String str2 = "";
        TextDecoder.decodeString(str2);
        q_2 statement = q_2.e(TextDecoder.decodeString(str2), 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        this.database.b();
        Cursor query = ComponentActivity.c.C1(this.database, statement, false, null);
        try {
            int columnIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(str2));
            int columnIndex2 = ComponentActivity.c.H0(query, TextDecoder.decodeString(str2));
            int columnIndex3 = ComponentActivity.c.H0(query, TextDecoder.decodeString(str2));
            if (query.moveToFirst()) {
                IgnoreEntry ignoreEntry2 = new IgnoreEntry();
                ignoreEntry2.size = query.getLong(columnIndex);
                ignoreEntry2.path = !query.isNull(columnIndex2) ? query.getString(columnIndex2) : null;
                TextDecoder.decodeString(str2);
                ignoreEntry2.type = query.getInt(columnIndex3);
                ignoreEntry = ignoreEntry2;
            } else {
                ignoreEntry = null;
            }
            return ignoreEntry;
        } finally {
            query.close();
            statement.release();
        }
    }

    @Override
    public long insert(IgnoreEntry ignoreEntry) {
        this.database.b();
        this.database.c();
        try {
            long insertAndReturnId = this.insertionAdapter.g(ignoreEntry);
            this.database.s();
            return insertAndReturnId;
        } finally {
            this.database.g();
        }
    }

    @Override
    public void setState(String str, int state) {
        this.database.b();
        f_2 acquire = this.deleteStatement.a();
        acquire.bindLong(1, (long) state);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.database.c();
        try {
            acquire.executeUpdateDelete();
            this.database.s();
        } finally {
            this.database.g();
            this.deleteStatement.c(acquire);
        }
    }

    @Override
    public List<String> listKeys(int state) {
        String str;
        String str2 = "";
        TextDecoder.decodeString(str2);
        q_2 statement = q_2.e(TextDecoder.decodeString(str2), 1);
        statement.bindLong(1, (long) state);
        this.database.b();
        Cursor query = ComponentActivity.c.C1(this.database, statement, false, null);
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
        q_2 statement = q_2.e(TextDecoder.decodeString(""), 0);
        this.database.b();
        Cursor query = ComponentActivity.c.C1(this.database, statement, false, null);
        try {
            return query.moveToFirst() ? query.getLong(0) : 0;
        } finally {
            query.close();
            statement.release();
        }
    }
}
