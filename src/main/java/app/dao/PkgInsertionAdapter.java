/*
 * Compiles the pkg insert and binds the fields of one PkgInfo per row.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.path.PkgInfo;

public class PkgInsertionAdapter extends EntityInsertionAdapter<PkgInfo> {
    public PkgInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite picks the rowid; a nonzero id that already
        // exists aborts the statement.
        return "INSERT OR ABORT INTO `pkg` (`_id`,`pkg_name`,`pkg_version`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, PkgInfo pkgInfo) {
        PkgInfo pkgInfo2 = pkgInfo;
        statement.bindLong(1, pkgInfo2.id);
        // The strings are null-checked because bindString does not accept null.
        if (pkgInfo2.pkgName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, pkgInfo2.pkgName);
        }
        if (pkgInfo2.pkgVersion == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, pkgInfo2.pkgVersion);
        }
    }
}
