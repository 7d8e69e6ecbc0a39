/*
 * Implements PathDao on Room for the pathinfo table. Both array-based methods build their SQL at
 * call time, with one placeholder per array element, and bind the elements in order starting at
 * index 1. Inserts go through PathInsertionAdapter. Writes run in a transaction that commits only
 * if setTransactionSuccessful is reached.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.cache.path.PathInfo;

public final class PathDao_Impl
  implements PathDao
{
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<PathInfo> __insertionAdapter;

  public PathDao_Impl(RoomDatabase paramRoomDatabase)
  {
    this.__db = paramRoomDatabase;
    this.__insertionAdapter = new PathInsertionAdapter(paramRoomDatabase);
  }

  @Override
  public void deleteByPathIds(String[] paramArrayOfString)
  {
    this.__db.assertNotSuspendingTransaction();
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("DELETE FROM pathinfo WHERE pathid in (");
    // appendPlaceholders writes n comma-separated question marks, so three ids give DELETE FROM
    // pathinfo WHERE pathid in (?,?,?).
    StringUtil.appendPlaceholders(localStringBuilder, paramArrayOfString.length);
    localStringBuilder.append(")");
    // The statement is compiled on each call because its placeholder count depends on the array
    // length.
    SupportSQLiteStatement localStatement = this.__db.compileStatement(localStringBuilder.toString());
    int i = paramArrayOfString.length;
    for (int j = 1; j <= i; j++)
    {
      // SQL parameters start at 1, so element j-1 goes to placeholder j; a null element binds NULL
      // and matches no row.
      String str = paramArrayOfString[(j + -1)];
      if (str == null)
        localStatement.bindNull(j);
      else
        localStatement.bindString(j, str);
    }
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
    }
  }

  @Override
  @NotNull
  public List<PathInfo> findByPkgIds(@NotNull long[] paramArrayOflong)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("SELECT * FROM pathinfo where pkgid in (");
    int i = paramArrayOflong.length;
    StringUtil.appendPlaceholders(localStringBuilder, i);
    localStringBuilder.append(")");
    // The pooled query is sized to the element count, so every placeholder has a bind slot.
    RoomSQLiteQuery localQuery = RoomSQLiteQuery.acquire(localStringBuilder.toString(), 0 + i);
    int j = 1;
    // A primitive long array cannot hold null, so every id binds as a long.
    for (long l1 : paramArrayOflong)
    {
      localQuery.bindLong(j, l1);
      j++;
    }
    this.__db.assertNotSuspendingTransaction();
    Cursor localCursor = DBUtil.query(this.__db, localQuery, false, null);
    try
    {
      // All ten column indexes are resolved by name up front; a schema missing any of them throws
      // before the loop.
      int k = CursorUtil.getColumnIndexOrThrow(localCursor, "_id");
      int m = CursorUtil.getColumnIndexOrThrow(localCursor, "pathtype");
      int n = CursorUtil.getColumnIndexOrThrow(localCursor, "pathid");
      int i1 = CursorUtil.getColumnIndexOrThrow(localCursor, "path");
      int i2 = CursorUtil.getColumnIndexOrThrow(localCursor, "cleantype");
      int i3 = CursorUtil.getColumnIndexOrThrow(localCursor, "cleanlevel");
      int i4 = CursorUtil.getColumnIndexOrThrow(localCursor, "pkgid");
      int i5 = CursorUtil.getColumnIndexOrThrow(localCursor, "cleanadv");
      int i6 = CursorUtil.getColumnIndexOrThrow(localCursor, "cleanpro");
      int i7 = CursorUtil.getColumnIndexOrThrow(localCursor, "langdesc");
      ArrayList localArrayList = new ArrayList(localCursor.getCount());
      while (localCursor.moveToNext())
      {
        PathInfo localPathInfo = new PathInfo();
        localPathInfo.id = localCursor.getLong(k);
        localPathInfo.pathType = localCursor.getInt(m);
        String str1;
        if (localCursor.isNull(n))
          str1 = null;
        else
          str1 = localCursor.getString(n);
        localPathInfo.pathId = str1;
        String str2;
        if (localCursor.isNull(i1))
          str2 = null;
        else
          str2 = localCursor.getString(i1);
        localPathInfo.path = str2;
        localPathInfo.cleanType = localCursor.getInt(i2);
        localPathInfo.cleanLevel = localCursor.getInt(i3);
        // pkgid is nullable, so it maps to a boxed Long that stays null when the column is NULL.
        Long localLong;
        if (localCursor.isNull(i4))
          localLong = null;
        else
          localLong = Long.valueOf(localCursor.getLong(i4));
        localPathInfo.pkgId = localLong;
        localPathInfo.cleanAdv = localCursor.getInt(i5);
        localPathInfo.cleanPro = localCursor.getInt(i6);
        String str3;
        if (localCursor.isNull(i7))
          str3 = null;
        else
          str3 = localCursor.getString(i7);
        localPathInfo.langDesc = str3;
        localArrayList.add(localPathInfo);
      }
      return localArrayList;
    }
    finally
    {
      // Runs on return or exception, so the cursor is closed and the query goes back to the pool
      // even when mapping fails.
      localCursor.close();
      localQuery.release();
    }
  }

  @Override
  public void insertAll(PathInfo... paramArrayOfPathInfo)
  {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try
    {
      // One transaction covers all rows, so an aborted insert of any path leaves none of them
      // stored.
      this.__insertionAdapter.insert(paramArrayOfPathInfo);
      this.__db.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.__db.endTransaction();
    }
  }
}
