package app.clean.dao;

import android.database.Cursor;

import androidx.activity.ComponentActivity;

import app.core.TextDecoder;
import app.clean.model.VideoRecord;

import f.b0.EntityInsertionAdapter;
import f.b0.RoomDatabase;
import f.b0.RoomSQLiteQuery;
import f.d0.a.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class VideoRecordDaoImpl implements VideoRecordDao {
    public final EntityInsertionAdapter<VideoRecord> insertionAdapter;
    public final RoomDatabase database;

    public VideoRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VideoRecord>(database) {
            @Override
            public String b() {
                return TextDecoder.decodeString("");
            }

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
        this.database.b();
        this.database.c();
        final long insertAndReturnId;
        try {
            insertAndReturnId = this.insertionAdapter.g(video);
            this.database.s();
        } finally {
            this.database.g();
        }
        return insertAndReturnId;
    }


    @Override
    public List<VideoRecord> findSince(long timestamp) {
        TextDecoder.decodeString("");
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(TextDecoder.decodeString(""), 1);
        roomSQLiteQuery.bindLong(1, timestamp);
        this.database.b();
        final Cursor query = ComponentActivity.c.C1(this.database, roomSQLiteQuery, false, null);
        try {
            final int stateIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            final int timestampIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            final int extraIndex = ComponentActivity.c.H0(query, TextDecoder.decodeString(""));
            final ArrayList<VideoRecord> list = new ArrayList<VideoRecord>(query.getCount());
            while (query.moveToNext()) {
                final int state = query.getInt(stateIndex);
                final long recordTimestamp = query.getLong(timestampIndex);
                Integer value;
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
