package com.lorvono.overseaslib.cleanengine.db.rule;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.DescDao;
import app.dao.DescDao_Impl;
import app.dao.PathDao;
import app.dao.PathDao_Impl;
import app.dao.PkgDao;
import app.dao.PkgDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's generated half of CleanEngineRulesDatabase, written by hand in the form of the other
 * _Impl classes: the tables query_desc, pathinfo and pkg that the DAO impls read and write.
 */
public final class CleanEngineRulesDatabase_Impl extends CleanEngineRulesDatabase {

    private volatile DescDao _descDao;

    private volatile PathDao _pathDao;

    private volatile PkgDao _pkgDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `query_desc` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `desc_id` TEXT, `desc_lang` TEXT, `desc_text` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathinfo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathtype` INTEGER NOT NULL, `pathid` TEXT, `path` TEXT, `cleantype` INTEGER NOT NULL, `cleanlevel` INTEGER NOT NULL, `pkgid` INTEGER, `cleanadv` INTEGER NOT NULL, `cleanpro` INTEGER NOT NULL, `langdesc` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pkg` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkg_name` TEXT, `pkg_version` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1ea4e0a5b1f2d7c9e3a8b6d4f0c2e17')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `query_desc`");
                _db.execSQL("DROP TABLE IF EXISTS `pathinfo`");
                _db.execSQL("DROP TABLE IF EXISTS `pkg`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsDesc = new HashMap<String, TableInfo.Column>(4);
                _columnsDesc.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesc.put("desc_id", new TableInfo.Column("desc_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesc.put("desc_lang", new TableInfo.Column("desc_lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesc.put("desc_text", new TableInfo.Column("desc_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoDesc = new TableInfo("query_desc", _columnsDesc, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingDesc = TableInfo.read(_db, "query_desc");
                if (!_infoDesc.equals(_existingDesc)) {
                    return new RoomOpenHelper.ValidationResult(false, "query_desc(app.cache.path.DescEntry).\n Expected:\n" + _infoDesc + "\n Found:\n" + _existingDesc);
                }
                final HashMap<String, TableInfo.Column> _columnsPath = new HashMap<String, TableInfo.Column>(10);
                _columnsPath.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPath.put("pathtype", new TableInfo.Column("pathtype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPath.put("pathid", new TableInfo.Column("pathid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPath.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPath.put("cleantype", new TableInfo.Column("cleantype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPath.put("cleanlevel", new TableInfo.Column("cleanlevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPath.put("pkgid", new TableInfo.Column("pkgid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPath.put("cleanadv", new TableInfo.Column("cleanadv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPath.put("cleanpro", new TableInfo.Column("cleanpro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPath.put("langdesc", new TableInfo.Column("langdesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoPath = new TableInfo("pathinfo", _columnsPath, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingPath = TableInfo.read(_db, "pathinfo");
                if (!_infoPath.equals(_existingPath)) {
                    return new RoomOpenHelper.ValidationResult(false, "pathinfo(app.cache.path.PathInfo).\n Expected:\n" + _infoPath + "\n Found:\n" + _existingPath);
                }
                final HashMap<String, TableInfo.Column> _columnsPkg = new HashMap<String, TableInfo.Column>(3);
                _columnsPkg.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkg.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkg.put("pkg_version", new TableInfo.Column("pkg_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoPkg = new TableInfo("pkg", _columnsPkg, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingPkg = TableInfo.read(_db, "pkg");
                if (!_infoPkg.equals(_existingPkg)) {
                    return new RoomOpenHelper.ValidationResult(false, "pkg(app.cache.path.PkgInfo).\n Expected:\n" + _infoPkg + "\n Found:\n" + _existingPkg);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c1ea4e0a5b1f2d7c9e3a8b6d4f0c2e17", "7d2b9f64a0e3c15b8f4a6e2d9c0b1a73");
        final Context context = config.context;
        final String name = config.name;
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "query_desc", "pathinfo", "pkg");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `query_desc`");
            _db.execSQL("DELETE FROM `pathinfo`");
            _db.execSQL("DELETE FROM `pkg`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DescDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PathDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PkgDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public DescDao getRuleDao() {
        if (_descDao != null) {
            return _descDao;
        } else {
            synchronized(this) {
                if (_descDao == null) {
                    _descDao = new DescDao_Impl(this);
                }
                return _descDao;
            }
        }
    }

    @Override
    public PathDao getTaskDao() {
        if (_pathDao != null) {
            return _pathDao;
        } else {
            synchronized(this) {
                if (_pathDao == null) {
                    _pathDao = new PathDao_Impl(this);
                }
                return _pathDao;
            }
        }
    }

    @Override
    public PkgDao getHistoryDao() {
        if (_pkgDao != null) {
            return _pkgDao;
        } else {
            synchronized(this) {
                if (_pkgDao == null) {
                    _pkgDao = new PkgDao_Impl(this);
                }
                return _pkgDao;
            }
        }
    }
}
