package app.history.db;

import android.database.Cursor;

import androidx.activity.ComponentActivity;

import f.b0.i_2;
import f.b0.o_2;
import f.b0.q_2;
import f.b0.s_2;
import f.d0.a.f_2;

import app.core.TextDecoder;

import java.util.ArrayList;
import java.util.List;

public final class RecordDaoImpl implements RecordDao {
    public final s_2 deleteStatement;
    public final o_2 database;
    public final i_2<RecordEntity> insertionAdapter;

    public RecordDaoImpl(o_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new i_2<RecordEntity>(roomDatabase) {
            @Override
            public String b() {
                return TextDecoder.decodeString("");
            }

            @Override
            public void d(f_2 supportSQLiteStatement, RecordEntity recordEntity) {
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
        this.deleteStatement = new s_2(roomDatabase) {
            @Override
            public String b() {
                TextDecoder.decodeString("");
                return TextDecoder.decodeString("");
            }
        };
    }

    @Override
    public void insertAll(RecordEntity... recordEntityArr) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.f(recordEntityArr);
            this.database.s();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void deleteByName(String str) {
        this.database.b();
        f_2 acquire = this.deleteStatement.a();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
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
    public List<RecordEntity> loadAll() {
        TextDecoder.decodeString("");
        q_2 statement = q_2.e(TextDecoder.decodeString(""), 0);
        this.database.b();
        Cursor query = ComponentActivity.c.C1(this.database, statement, false, null);
        ArrayList<RecordEntity> arrayList;
        try {
            int keyIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            int countIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            int labelIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            int timestampIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            int extraIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            int flagsIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            int noteIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            arrayList = new ArrayList<>(query.getCount());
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
        return arrayList;
    }

    @Override
    public int countByName(String str) {
        TextDecoder.decodeString("");
        q_2 statement = q_2.e(TextDecoder.decodeString(""), 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        this.database.b();
        Cursor query = ComponentActivity.c.C1(this.database, statement, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            statement.release();
        }
    }
}
