/*
 * Compiles the insert for query_desc and binds the fields of one DescEntry per row in column
 * order.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.path.DescEntry;

public class DescInsertionAdapter extends EntityInsertionAdapter<DescEntry> {
    public DescInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid; any other id is
        // stored as given, and a clash aborts.
        return "INSERT OR ABORT INTO `query_desc` (`_id`,`desc_id`,`desc_lang`,`desc_text`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, DescEntry descEntry) {
        DescEntry descEntry2 = descEntry;
        statement.bindLong(1, descEntry2.id);
        // Parameters 2 to 4 bind NULL for null strings, because bindString does not accept null.
        if (descEntry2.descId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, descEntry2.descId);
        }
        if (descEntry2.descLang == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, descEntry2.descLang);
        }
        if (descEntry2.descText == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, descEntry2.descText);
        }
    }
}
