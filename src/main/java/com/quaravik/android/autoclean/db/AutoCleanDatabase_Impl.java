/*
 * Room database implementation for schema version 1: it builds the SQLite open helper, validates
 * two tables when the database opens, creates two DAOs lazily and can delete every row from all
 * tables. createOpenHelper wires a RoomOpenHelper delegate whose callbacks create, drop and check
 * the tables, then hands the configuration to the open-helper factory taken from the database
 * configuration. onOpen stores the opened database in mDatabase and starts invalidation tracking,
 * which the DAOs and clearAllTables then rely on through the base class. Both DAO getters lock on
 * this instance, so each DAO is built once per database object.
 */
package com.quaravik.android.autoclean.db;

import android.content.Context;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.TextDecoder;
import app.clean.dao.ImageRecordDao;
import app.clean.dao.ImageRecordDaoImpl;
import app.clean.dao.VideoRecordDao;
import app.clean.dao.VideoRecordDaoImpl;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AutoCleanDatabase_Impl extends AutoCleanDatabase {

    /**
     * Created on the first call to getAutoCleanDao; volatile so the unlocked null check sees a
     * fully constructed instance.
     */
    public volatile ImageRecordDao firstDao;

    /**
     * Created on the first call to getScanRecordDao, with the same volatile publication rule as
     * firstDao.
     */
    public volatile VideoRecordDao secondDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to the delegate is the schema version; the two strings after the delegate
        // are the identity hashes RoomOpenHelper compares with the one stored in the database.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs four statements, in this order, when RoomOpenHelper creates the database.
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {

                // Runs two statements during a destructive migration; afterwards any null entry in
                // mCallbacks raises NullPointerException, and no callback method is invoked.
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                if (mCallbacks != null) {
                    // registered callbacks must not be null
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        if (mCallbacks.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Only checks the callback list for null entries; no callback method is called
                // here.
                if (mCallbacks != null) {
                    // registered callbacks must not be null
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        if (mCallbacks.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Must be set before internalInitInvalidationTracker and the callbacks run, since
                // both work on the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        // A null entry in the list throws NullPointerException at this call.
                        mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops full-text-search sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected layout of the first table: three columns, the first two NOT NULL and
                // outside the primary key, the third nullable at primary-key position 1, with no
                // foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsAutoCleanRecord = new HashMap<String, TableInfo.Column>(3);
                _columnsAutoCleanRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsAutoCleanRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsAutoCleanRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), false, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAutoCleanRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAutoCleanRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAutoCleanRecord = new TableInfo(TextDecoder.decodeString(""), _columnsAutoCleanRecord, _foreignKeysAutoCleanRecord, _indicesAutoCleanRecord);
                // Reads the actual table from the database; any difference in columns, keys or
                // indices fails validation, with a message joining the expected and found
                // descriptions.
                final TableInfo _existingAutoCleanRecord = TableInfo.read(_db, TextDecoder.decodeString(""));
                if (!_infoAutoCleanRecord.equals(_existingAutoCleanRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, TextDecoder.decodeString("") + _infoAutoCleanRecord + TextDecoder.decodeString("") + _existingAutoCleanRecord);
                }
                // The second table has the same three-column shape and is checked only if the
                // first table matched.
                final HashMap<String, TableInfo.Column> _columnsPushRecord = new HashMap<String, TableInfo.Column>(3);
                _columnsPushRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsPushRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsPushRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), false, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPushRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPushRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPushRecord = new TableInfo(TextDecoder.decodeString(""), _columnsPushRecord, _foreignKeysPushRecord, _indicesPushRecord);
                final TableInfo _existingPushRecord = TableInfo.read(_db, TextDecoder.decodeString(""));
                if (!_infoPushRecord.equals(_existingPushRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, TextDecoder.decodeString("") + _infoPushRecord + TextDecoder.decodeString("") + _existingPushRecord);
                }
                // Reached only when both tables match their expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, TextDecoder.decodeString(""), TextDecoder.decodeString(""));
        final Context context = config.context;
        final String name = config.name;
        // A null context stops creation with IllegalArgumentException before any helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // noBackupDirectory(false) keeps the database file out of the no-backup directory; the
        // factory supplied in the configuration decides which helper implementation is returned.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openCallback).noBackupDirectory(false).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no full-text-search shadow tables and no views, so both maps are empty; the
        // two strings are the table names the tracker watches for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TextDecoder.decodeString(""), TextDecoder.decodeString(""));
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations exist, so the list is empty and getRequiredAutoMigrationSpecs
        // requires no specs.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Both DAOs are registered with empty lists, meaning neither needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ImageRecordDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(VideoRecordDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public ImageRecordDao getAutoCleanDao() {
        // Double-checked locking: once the DAO exists, the fast path skips the lock, and the
        // second check inside the lock stops two threads from both constructing it.
        if (firstDao != null) {
            return firstDao;
        } else {
            synchronized (this) {
                if (firstDao == null) {
                    firstDao = new ImageRecordDaoImpl(AutoCleanDatabase_Impl.this);
                }
                return firstDao;
            }
        }
    }

    @Override
    public VideoRecordDao getScanRecordDao() {
        // Same lazy, locked creation as getAutoCleanDao, sharing this instance as the lock.
        if (secondDao != null) {
            return secondDao;
        } else {
            synchronized (this) {
                if (secondDao == null) {
                    secondDao = new VideoRecordDaoImpl(AutoCleanDatabase_Impl.this);
                }
                return secondDao;
            }
        }
    }

    /**
     * Static accessors let code outside the class reach the protected callback list and database
     * field; getCallbackList and getCallbacks return the same list.
     */
    public static List getCallbackList(AutoCleanDatabase_Impl that) {
        return that.mCallbacks;
    }

    public static SupportSQLiteDatabase setDatabase(AutoCleanDatabase_Impl that, SupportSQLiteDatabase db) {
        // Returns its argument so the call can be used as an expression.
        that.mDatabase = db;
        return db;
    }

    public static List getCallbacks(AutoCleanDatabase_Impl that) {
        return that.mCallbacks;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // the tables of this database, read from its schema
        final List<String> _tables = new ArrayList<String>();
        // The parameters exclude SQLite's internal tables, the Android locale table and Room's
        // master table, so Room's stored identity hash survives the wipe.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name NOT IN (?, ?)",
                new Object[] {"table", "sqlite_%", "android_metadata", "room_master_table"});
        try {
            while (_cursor.moveToNext()) {
                _tables.add(_cursor.getString(0));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            _cursor.close();
        }
        try {
            super.beginTransaction();
            for (String _table : _tables) {
                // Double quotes inside a name are doubled before the name is quoted, so a table
                // named a"b becomes "a""b".
                _db.execSQL("DELETE FROM \"" + _table.replace("\"", "\"\"") + "\"");
            }
            // Without this mark, endTransaction rolls back every delete.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint copies logged pages back into the main database file before it
            // is compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open, which leaves the freed pages in the file.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
