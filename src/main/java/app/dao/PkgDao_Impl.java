/*
 * Implements PkgDao on Room for the pkg table: deletion by package name through a reused shared
 * statement, a full-table read mapped to PkgInfo, and a bulk insert through PkgInsertionAdapter.
 * Each write runs in a transaction that commits only when setTransactionSuccessful is reached.
 * Every method asserts that it is not in a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.cache.path.PkgInfo;

public final class PkgDao_Impl
  implements PkgDao
{
  public final RoomDatabase __db;
  public final SharedSQLiteStatement __deleteAdapter;
  public final EntityInsertionAdapter<PkgInfo> __insertionAdapter;

  public PkgDao_Impl(RoomDatabase paramRoomDatabase)
  {
    this.__db = paramRoomDatabase;
    this.__insertionAdapter = new PkgInsertionAdapter(paramRoomDatabase);
    this.__deleteAdapter = new PkgDeleteAdapter(paramRoomDatabase);
  }

  @Override
  public void deleteByName(String paramString)
  {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is returned in finally, so a failed delete does not hold it; a null
    // name binds NULL, and pkg_name=NULL deletes nothing.
    SupportSQLiteStatement localStatement = this.__deleteAdapter.acquire();
    if (paramString == null)
      localStatement.bindNull(1);
    else
      localStatement.bindString(1, paramString);
    this.__db.beginTransaction();
    try
    {
      localStatement.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.__db.endTransaction();
      this.__deleteAdapter.release(localStatement);
    }
  }

  @Override
  @NotNull
  public List<PkgInfo> getAll()
  {
    // The query takes no arguments, so the pooled query has zero bind slots.
    RoomSQLiteQuery localQuery = RoomSQLiteQuery.acquire("SELECT * FROM pkg", 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor localCursor = DBUtil.query(this.__db, localQuery, false, null);
    try
    {
      int i = CursorUtil.getColumnIndexOrThrow(localCursor, "_id");
      int j = CursorUtil.getColumnIndexOrThrow(localCursor, "pkg_name");
      int k = CursorUtil.getColumnIndexOrThrow(localCursor, "pkg_version");
      ArrayList localArrayList = new ArrayList(localCursor.getCount());
      while (localCursor.moveToNext())
      {
        PkgInfo localPkgInfo = new PkgInfo();
        localPkgInfo.id = localCursor.getLong(i);
        String str1;
        if (localCursor.isNull(j))
          str1 = null;
        else
          str1 = localCursor.getString(j);
        // A NULL pkg_name replaces the empty-string default with null.
        localPkgInfo.pkgName = str1;
        String str2;
        if (localCursor.isNull(k))
          str2 = null;
        else
          str2 = localCursor.getString(k);
        localPkgInfo.pkgVersion = str2;
        localArrayList.add(localPkgInfo);
      }
      return localArrayList;
    }
    finally
    {
      localCursor.close();
      localQuery.release();
    }
  }

  @Override
  public void insertAll(PkgInfo... paramArrayOfPkgInfo)
  {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try
    {
      // All packages share one transaction, so an id clash in any of them rolls back the whole
      // batch.
      this.__insertionAdapter.insert(paramArrayOfPkgInfo);
      this.__db.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.__db.endTransaction();
    }
  }
}
