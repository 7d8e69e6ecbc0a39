/*
 * Implements DescDao on Room for the query_desc table. Writes reuse the prepared statements from
 * the three adapters built in the constructor. Each write runs in its own transaction, which
 * commits only when setTransactionSuccessful is reached. The read takes a pooled query and maps
 * every cursor row to a DescEntry. Every method first asserts that it is not inside a suspending
 * transaction.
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

import app.cache.path.DescEntry;

public final class DescDao_Impl
  implements DescDao
{
  public final RoomDatabase __db;
  public final SharedSQLiteStatement __deleteAllAdapter;
  public final SharedSQLiteStatement __deleteByIdAdapter;
  public final EntityInsertionAdapter<DescEntry> __insertionAdapter;

  public DescDao_Impl(RoomDatabase paramRoomDatabase)
  {
    this.__db = paramRoomDatabase;
    this.__insertionAdapter = new DescInsertionAdapter(paramRoomDatabase);
    this.__deleteByIdAdapter = new DescDeleteByIdAdapter(paramRoomDatabase);
    this.__deleteAllAdapter = new DescDeleteAllAdapter(paramRoomDatabase);
  }

  @Override
  public void deleteAll()
  {
    this.__db.assertNotSuspendingTransaction();
    // acquire hands out a shared compiled statement; release in finally returns it for the next
    // call, even when the update throws.
    SupportSQLiteStatement localStatement = this.__deleteAllAdapter.acquire();
    this.__db.beginTransaction();
    try
    {
      localStatement.executeUpdateDelete();
      // Without this mark, endTransaction rolls the delete back.
      this.__db.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.__db.endTransaction();
      this.__deleteAllAdapter.release(localStatement);
    }
  }

  @Override
  public void deleteByDescId(String paramString)
  {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement localStatement = this.__deleteByIdAdapter.acquire();
    // A null id binds SQL NULL; desc_id in (NULL) matches nothing, so no row is deleted.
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
      this.__deleteByIdAdapter.release(localStatement);
    }
  }

  @Override
  @NotNull
  public List<DescEntry> findByDescId(@NotNull String paramString)
  {
    // The query comes from a pool sized by its argument count, 1 here, and release in finally
    // returns it.
    RoomSQLiteQuery localQuery = RoomSQLiteQuery.acquire("SELECT * FROM query_desc where desc_id = ?", 1);
    if (paramString == null)
      localQuery.bindNull(1);
    else
      localQuery.bindString(1, paramString);
    this.__db.assertNotSuspendingTransaction();
    Cursor localCursor = DBUtil.query(this.__db, localQuery, false, null);
    try
    {
      // Column indexes are looked up by name once, and a missing column throws before any row is
      // read.
      int i = CursorUtil.getColumnIndexOrThrow(localCursor, "_id");
      int j = CursorUtil.getColumnIndexOrThrow(localCursor, "desc_id");
      int k = CursorUtil.getColumnIndexOrThrow(localCursor, "desc_lang");
      int m = CursorUtil.getColumnIndexOrThrow(localCursor, "desc_text");
      // The row count presizes the list; an id with no rows gives an empty list, not null.
      ArrayList localArrayList = new ArrayList(localCursor.getCount());
      while (localCursor.moveToNext())
      {
        DescEntry localDescEntry = new DescEntry();
        localDescEntry.id = localCursor.getLong(i);
        String str1;
        if (localCursor.isNull(j))
          str1 = null;
        else
          str1 = localCursor.getString(j);
        localDescEntry.descId = str1;
        String str2;
        if (localCursor.isNull(k))
          str2 = null;
        else
          str2 = localCursor.getString(k);
        localDescEntry.descLang = str2;
        String str3;
        if (localCursor.isNull(m))
          str3 = null;
        else
          str3 = localCursor.getString(m);
        localDescEntry.descText = str3;
        localArrayList.add(localDescEntry);
      }
      return localArrayList;
    }
    finally
    {
      // Runs on both return and exception, so the cursor is closed and the pooled query is
      // released even when mapping fails.
      localCursor.close();
      localQuery.release();
    }
  }

  @Override
  public void insertAll(DescEntry... paramArrayOfDescEntry)
  {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try
    {
      // All entries share one transaction, so a conflict on any row aborts the insert, skips
      // setTransactionSuccessful and rolls back the rows inserted before it.
      this.__insertionAdapter.insert(paramArrayOfDescEntry);
      this.__db.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.__db.endTransaction();
    }
  }
}
