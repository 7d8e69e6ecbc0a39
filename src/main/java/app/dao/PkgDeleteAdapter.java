/*
 * Supplies the reusable statement that deletes pkg rows whose pkg_name equals one bound name.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class PkgDeleteAdapter extends SharedSQLiteStatement {
    public PkgDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM pkg WHERE pkg_name=? ";
    }
}
