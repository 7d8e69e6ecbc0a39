/*
 * Supplies the reusable statement that deletes query_desc rows whose desc_id equals its single
 * bound parameter.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DescDeleteByIdAdapter extends SharedSQLiteStatement {
    public DescDeleteByIdAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM query_desc WHERE desc_id in (?) ";
    }
}
