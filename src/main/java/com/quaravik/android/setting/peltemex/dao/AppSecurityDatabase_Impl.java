/*
 * Room's generated-style implementation of AppSecurityDatabase at schema version 2, wiring table
 * creation, schema validation and invalidation tracking into an open helper built from the
 * supplied configuration. Room calls createOpenHelper, and the delegate's callbacks then run as
 * the file is created, opened or migrated. onOpen stores the live database in mDatabase before the
 * invalidation tracker is initialised. The two DAO accessors share this instance and create their
 * implementations lazily under the instance lock. clearAllTables empties every user table while
 * keeping Room's own bookkeeping table.
 */
package com.quaravik.android.setting.peltemex.dao;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.database.Cursor;

import app.core.TextDecoder;
import app.history.db.EntryDao;
import app.history.db.EntryDaoImpl;
import app.history.db.RecordDao;
import app.history.db.RecordDaoImpl;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppSecurityDatabase_Impl extends AppSecurityDatabase {
    /**
     * Volatile so that a DAO published inside the synchronized block in virusDbDao is seen fully
     * built by threads taking the unlocked fast path.
     */
    public volatile EntryDao scanDao;

    public volatile RecordDao ignoreDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 2 passed to the delegate is the schema version that RoomOpenHelper compares with the
        // file's stored version to decide between creating, migrating or just opening.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Four decoded DDL statements run in order on a fresh file, and onValidateSchema
                // later checks the tables they produce.
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                // Registered callbacks must not be null
                if (AppSecurityDatabase_Impl.this.mCallbacks != null) {
                    // This loop only verifies that every entry is non-null, and a null entry
                    // raises a NullPointerException. No callback method is actually invoked here.
                    for (int _i = 0, _size = AppSecurityDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        if (AppSecurityDatabase_Impl.this.mCallbacks.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                // Registered callbacks must not be null
                if (AppSecurityDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppSecurityDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        if (AppSecurityDatabase_Impl.this.mCallbacks.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // mDatabase must be assigned first because the tracker initialised on the next
                // line and the callbacks after it work against this open database.
                AppSecurityDatabase_Impl.this.mDatabase = _db;
                AppSecurityDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppSecurityDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppSecurityDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppSecurityDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // FTS sync triggers are dropped before any migration so that old triggers cannot
                // fire against tables the migration reshapes.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // Expected layout of the first table: seven columns. In each TableInfo.Column, the
                // boolean is NOT NULL, the next int is the column's position in the primary key (1
                // means first key column, 0 means not a key), and the final 1 marks the column as
                // coming from an entity definition.
                final HashMap<String, TableInfo.Column> _columnsPackageRecord = new HashMap<String, TableInfo.Column>(7);
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 1, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), false, 0, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), false, 0, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPackageRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPackageRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPackageRecord = new TableInfo(TextDecoder.decodeString(""), _columnsPackageRecord, _foreignKeysPackageRecord, _indicesPackageRecord);
                // TableInfo.read inspects the actual table in the opened file. Any difference in
                // columns, foreign keys or indices makes equals fail.
                final TableInfo _existingPackageRecord = TableInfo.read(_db, TextDecoder.decodeString(""));
                if (! _infoPackageRecord.equals(_existingPackageRecord)) {
                    // A false result carries a message joining the expected and the found layout,
                    // so a mismatch can be diagnosed from the error text.
                    return new RoomOpenHelper.ValidationResult(false, TextDecoder.decodeString("") + _infoPackageRecord + TextDecoder.decodeString("") + _existingPackageRecord);
                }
                // The second table is checked the same way with three columns, one of them the
                // single primary key. It is only reached if the first table matched.
                final HashMap<String, TableInfo.Column> _columnsEntryRecord = new HashMap<String, TableInfo.Column>(3);
                _columnsEntryRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 1, null, 1));
                _columnsEntryRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsEntryRecord.put(TextDecoder.decodeString(""), new TableInfo.Column(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEntryRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEntryRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEntryRecord = new TableInfo(TextDecoder.decodeString(""), _columnsEntryRecord, _foreignKeysEntryRecord, _indicesEntryRecord);
                final TableInfo _existingEntryRecord = TableInfo.read(_db, TextDecoder.decodeString(""));
                if (! _infoEntryRecord.equals(_existingEntryRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, TextDecoder.decodeString("")
                            + _infoEntryRecord + TextDecoder.decodeString("") + _existingEntryRecord);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }
        }, TextDecoder.decodeString(""), TextDecoder.decodeString(""));
        final Context _context = config.context;
        final String _name = config.name;
        if (_context == null) {
            // The helper factory needs a Context to locate the database file, so a configuration
            // without one is rejected before any helper is built.
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // noBackupDirectory(false) keeps the file in the regular database directory rather than
        // the no-backup one.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).noBackupDirectory(false).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Both maps are empty because there are no FTS shadow tables or views. The two decoded
        // names are the tables whose changes the tracker reports to observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TextDecoder.decodeString(""),TextDecoder.decodeString(""));
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _requiredAutoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _requiredAutoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO maps to an empty list, so neither requires a type converter to be registered
        // with the builder.
        _typeConvertersMap.put(RecordDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(EntryDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public RecordDao appDbDao() {
        // Double-checked locking: the unsynchronized read serves the common case, and the second
        // null check inside the lock stops two threads from each creating a RecordDaoImpl.
        if (ignoreDao != null) {
            return ignoreDao;
        } else {
            synchronized(this) {
                if(ignoreDao == null) {
                    ignoreDao = new RecordDaoImpl(this);
                }
                return ignoreDao;
            }
        }
    }

    @Override
    public EntryDao virusDbDao() {
        if (scanDao != null) {
            return scanDao;
        } else {
            synchronized(this) {
                if(scanDao == null) {
                    scanDao = new EntryDaoImpl(this);
                }
                return scanDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming are blocking disk work, so a call from the main thread is
        // rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // the tables of this database, read from its schema
        final List<String> _tables = new ArrayList<String>();
        // Internal sqlite_ tables, android_metadata and room_master_table are excluded, so the
        // stored identity hash survives and the next open does not treat the schema as changed.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name NOT IN (?, ?)",
                new Object[] {"table", "sqlite_%", "android_metadata", "room_master_table"});
        try {
            while (_cursor.moveToNext()) {
                _tables.add(_cursor.getString(0));
            }
        } finally {
            _cursor.close();
        }
        try {
            super.beginTransaction();
            for (String _table : _tables) {
                // Embedded double quotes are doubled to keep the name a single quoted identifier;
                // for example, a"b becomes "a""b".
                _db.execSQL("DELETE FROM \"" + _table.replace("\"", "\"\"") + "\"");
            }
            super.setTransactionSuccessful();
        } finally {
            // If the deletes fail before setTransactionSuccessful, endTransaction rolls all of
            // them back.
            super.endTransaction();
            // A full WAL checkpoint writes the deletions into the main file before compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
