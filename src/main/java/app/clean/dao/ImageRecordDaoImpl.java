package app.clean.dao;

import android.database.Cursor;

import androidx.activity.ComponentActivity;

import app.core.TextDecoder;
import app.clean.model.ImageRecord;

import f.b0.EntityInsertionAdapter;
import f.b0.RoomDatabase;
import f.b0.RoomSQLiteQuery;
import f.d0.a.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ImageRecordDaoImpl implements ImageRecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ImageRecord> insertionAdapter;

    @Override
    public List<ImageRecord> findSince(long since) {
        TextDecoder.decodeString("");
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(TextDecoder.decodeString(""), 1);
        roomSQLiteQuery.bindLong(1, since);
        this.database.b();
        final Cursor query = ComponentActivity.c.C1(this.database, roomSQLiteQuery, false, null);
        try {
            final int idIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            final int timestampIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            final int extraIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            final ArrayList<ImageRecord> records = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                final long id = query.getLong(idIndex);
                final long timestamp = query.getLong(timestampIndex);
                Integer value;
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
        this.database.b();
        this.database.c();
        final long insertAndReturnId;
        try {
            insertAndReturnId = this.insertionAdapter.g(image);
            this.database.s();
        } finally {
            this.database.g();
        }
        return insertAndReturnId;
    }

    public ImageRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ImageRecord>(database) {
            @Override
            public String b() {
                return TextDecoder.decodeString("");
            }


            @Override
            public void bind(SupportSQLiteStatement statement, ImageRecord image) {
                statement.bindLong(1, image.id);
                statement.bindLong(2, image.timestamp);
                Integer extra = image.extra;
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
