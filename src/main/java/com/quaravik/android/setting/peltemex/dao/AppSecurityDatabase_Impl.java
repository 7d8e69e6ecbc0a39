package com.quaravik.android.setting.peltemex.dao;

import android.content.Context;

import androidx.activity.ComponentActivity;

import app.core.TextDecoder;
import app.history.db.EntryDao;
import app.history.db.EntryDaoImpl;
import app.history.db.RecordDao;
import app.history.db.RecordDaoImpl;

import f.b0.g_2;
import f.b0.m;
import f.b0.p_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppSecurityDatabase_Impl extends AppSecurityDatabase {
    public volatile EntryDao scanDao;

    public volatile RecordDao ignoreDao;

    @Override
    public f.d0.a.c f(g_2 config) {
        final p_2 _openCallback = new p_2(config, new p_2.a(2) {
            @Override
            public void a(final f.d0.a.b _db) {
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
            }

            @Override
            public void b(final f.d0.a.b _db) {
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                // Registered callbacks must not be null
                if (AppSecurityDatabase_Impl.this.f_3 != null) {
                    for (int _i = 0, _size = AppSecurityDatabase_Impl.this.f_3.size(); _i < _size; _i++) {
                        if (AppSecurityDatabase_Impl.this.f_3.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void c(final f.d0.a.b _db) {
                // Registered callbacks must not be null
                if (AppSecurityDatabase_Impl.this.f_3 != null) {
                    for (int _i = 0, _size = AppSecurityDatabase_Impl.this.f_3.size(); _i < _size; _i++) {
                        if (AppSecurityDatabase_Impl.this.f_3.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void d(final f.d0.a.b _db) {
                AppSecurityDatabase_Impl.this.a_4 = _db;
                AppSecurityDatabase_Impl.this.n(_db);
                if (AppSecurityDatabase_Impl.this.f_3 != null) {
                    for (int _i = 0, _size = AppSecurityDatabase_Impl.this.f_3.size(); _i < _size; _i++) {
                        AppSecurityDatabase_Impl.this.f_3.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void f(final f.d0.a.b _db) {
                ComponentActivity.c.z0(_db);
            }

            @Override
            public p_2.b g(final f.d0.a.b _db) {
                final HashMap<String, f.b0.u.c.a> _columnsPackageRecord = new HashMap<String, f.b0.u.c.a>(7);
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 1, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), false, 0, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), false, 0, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsPackageRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), false, 0, null, 1));
                final HashSet<f.b0.u.c.b> _foreignKeysPackageRecord = new HashSet<f.b0.u.c.b>(0);
                final HashSet<f.b0.u.c.d> _indicesPackageRecord = new HashSet<f.b0.u.c.d>(0);
                final f.b0.u.c _infoPackageRecord = new f.b0.u.c(TextDecoder.decodeString(""), _columnsPackageRecord, _foreignKeysPackageRecord, _indicesPackageRecord);
                final f.b0.u.c _existingPackageRecord = f.b0.u.c.a(_db, TextDecoder.decodeString(""));
                if (! _infoPackageRecord.equals(_existingPackageRecord)) {
                    return new p_2.b(false, TextDecoder.decodeString("") + _infoPackageRecord + TextDecoder.decodeString("") + _existingPackageRecord);
                }
                final HashMap<String, f.b0.u.c.a> _columnsEntryRecord = new HashMap<String, f.b0.u.c.a>(3);
                _columnsEntryRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 1, null, 1));
                _columnsEntryRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsEntryRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                final HashSet<f.b0.u.c.b> _foreignKeysEntryRecord = new HashSet<f.b0.u.c.b>(0);
                final HashSet<f.b0.u.c.d> _indicesEntryRecord = new HashSet<f.b0.u.c.d>(0);
                final f.b0.u.c _infoEntryRecord = new f.b0.u.c(TextDecoder.decodeString(""), _columnsEntryRecord, _foreignKeysEntryRecord, _indicesEntryRecord);
                final f.b0.u.c _existingEntryRecord = f.b0.u.c.a(_db, TextDecoder.decodeString(""));
                if (! _infoEntryRecord.equals(_existingEntryRecord)) {
                    return new p_2.b(false, TextDecoder.decodeString("")
                            + _infoEntryRecord + TextDecoder.decodeString("") + _existingEntryRecord);
                }
                return new p_2.b(true, null);
            }

            @Override
            public void e(final f.d0.a.b _db) {
            }
        }, TextDecoder.decodeString(""), TextDecoder.decodeString(""));
        final Context _context = config.b;
        final String _name = config.c;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final f.d0.a.c.b _sqliteConfig = new f.d0.a.c.b(_context, _name, _openCallback, false);
        final f.d0.a.c _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public m e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new m(this, _shadowTablesMap, _viewTables, TextDecoder.decodeString(""),TextDecoder.decodeString(""));
    }

    @Override
    public List<f.b0.t.b> h(final Map<Class<? extends f.b0.t.a>, f.b0.t.a> _autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends f.b0.t.a>> i() {
        final Set<Class<? extends f.b0.t.a>> _requiredAutoMigrationSpecsSet = new HashSet<Class<? extends f.b0.t.a>>();
        return _requiredAutoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> j() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RecordDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(EntryDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public RecordDao recordDao() {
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
    public EntryDao entryDao() {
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
}
