/*
 * Compiles the pathinfo insert and binds one PathInfo per row across the ten listed columns.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.path.PathInfo;

public class PathInsertionAdapter extends EntityInsertionAdapter<PathInfo> {
    public PathInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns the rowid; any other id is inserted
        // as it is and aborts on a clash.
        return "INSERT OR ABORT INTO `pathinfo` (`_id`,`pathtype`,`pathid`,`path`,`cleantype`,`cleanlevel`,`pkgid`,`cleanadv`,`cleanpro`,`langdesc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, PathInfo pathInfo) {
        PathInfo pathInfo2 = pathInfo;
        statement.bindLong(1, pathInfo2.id);
        // The int fields are bound with bindLong, which widens each int without loss.
        statement.bindLong(2, pathInfo2.pathType);
        if (pathInfo2.pathId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, pathInfo2.pathId);
        }
        if (pathInfo2.path == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, pathInfo2.path);
        }
        statement.bindLong(5, pathInfo2.cleanType);
        statement.bindLong(6, pathInfo2.cleanLevel);
        // Only the nullable strings and the boxed pkgId need a null check; a null pkgId stores SQL
        // NULL, which the pkgid in (...) lookup cannot match.
        if (pathInfo2.pkgId == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, pathInfo2.pkgId);
        }
        statement.bindLong(8, pathInfo2.cleanAdv);
        statement.bindLong(9, pathInfo2.cleanPro);
        if (pathInfo2.langDesc == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, pathInfo2.langDesc);
        }
    }
}
