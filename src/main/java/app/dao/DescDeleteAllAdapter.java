/*
 * Supplies the reusable statement that empties query_desc, used by DescDao_Impl.deleteAll.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DescDeleteAllAdapter extends SharedSQLiteStatement {
    public DescDeleteAllAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM query_desc";
    }
}
