package com.quaravik.android.autoclean.db;

import android.content.Context;

import androidx.activity.ComponentActivity;

import app.core.TextDecoder;
import app.clean.dao.ImageRecordDao;
import app.clean.dao.ImageRecordDaoImpl;
import app.clean.dao.VideoRecordDao;
import app.clean.dao.VideoRecordDaoImpl;

import f.b0.m;
import f.b0.p_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AutoCleanDatabase_Impl extends AutoCleanDatabase {

    public volatile ImageRecordDao firstDao;

    public volatile VideoRecordDao secondDao;

    @Override
    public f.d0.a.c f(f.b0.g_2 config) {
        f.b0.p_2 openCallback = new f.b0.p_2(config, new p_2.a(1) {

            @Override
            public void a(f.d0.a.b _db) {
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
            }

            @Override
            public void b(f.d0.a.b _db) {

                _db.execSQL(TextDecoder.decodeString(""));
                _db.execSQL(TextDecoder.decodeString(""));
                if (f_3 != null) {
                    // registered callbacks must not be null
                    for (int i = 0, size = f_3.size(); i < size; i++) {
                        if (f_3.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void c(f.d0.a.b _db) {
                if (f_3 != null) {
                    // registered callbacks must not be null
                    for (int i = 0, size = f_3.size(); i < size; i++) {
                        if (f_3.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void d(f.d0.a.b _db) {
                a_4 = _db;
                n(_db);
                if (f_3 != null) {
                    for (int i = 0, size = f_3.size(); i < size; i++) {
                        f_3.get(i).a(_db);
                    }
                }
            }

            @Override
            public void f(f.d0.a.b _db) {
                ComponentActivity.c.z0(_db);
            }

            @Override
            public p_2.b g(f.d0.a.b _db) {
                final HashMap<String, f.b0.u.c.a> _columnsAutoCleanRecord = new HashMap<String, f.b0.u.c.a>(3);
                _columnsAutoCleanRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsAutoCleanRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsAutoCleanRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), false, 1, null, 1));
                final HashSet<f.b0.u.c.b> _foreignKeysAutoCleanRecord = new HashSet<f.b0.u.c.b>(0);
                final HashSet<f.b0.u.c.d> _indicesAutoCleanRecord = new HashSet<f.b0.u.c.d>(0);
                final f.b0.u.c _infoAutoCleanRecord = new f.b0.u.c(TextDecoder.decodeString(""), _columnsAutoCleanRecord, _foreignKeysAutoCleanRecord, _indicesAutoCleanRecord);
                final f.b0.u.c _existingAutoCleanRecord = f.b0.u.c.a(_db, TextDecoder.decodeString(""));
                if (!_infoAutoCleanRecord.equals(_existingAutoCleanRecord)) {
                    return new p_2.b(false, TextDecoder.decodeString("") + _infoAutoCleanRecord + TextDecoder.decodeString("") + _existingAutoCleanRecord);
                }
                final HashMap<String, f.b0.u.c.a> _columnsPushRecord = new HashMap<String, f.b0.u.c.a>(3);
                _columnsPushRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsPushRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), true, 0, null, 1));
                _columnsPushRecord.put(TextDecoder.decodeString(""), new f.b0.u.c.a(TextDecoder.decodeString(""), TextDecoder.decodeString(""), false, 1, null, 1));
                final HashSet<f.b0.u.c.b> _foreignKeysPushRecord = new HashSet<f.b0.u.c.b>(0);
                final HashSet<f.b0.u.c.d> _indicesPushRecord = new HashSet<f.b0.u.c.d>(0);
                final f.b0.u.c _infoPushRecord = new f.b0.u.c(TextDecoder.decodeString(""), _columnsPushRecord, _foreignKeysPushRecord, _indicesPushRecord);
                final f.b0.u.c _existingPushRecord = f.b0.u.c.a(_db, TextDecoder.decodeString(""));
                if (!_infoPushRecord.equals(_existingPushRecord)) {
                    return new p_2.b(false, TextDecoder.decodeString("") + _infoPushRecord + TextDecoder.decodeString("") + _existingPushRecord);
                }
                return new p_2.b(true, null);
            }

            @Override
            public void e(f.d0.a.b _db) {
            }
        }, TextDecoder.decodeString(""), TextDecoder.decodeString(""));
        final Context context = config.b;
        final String name = config.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final f.d0.a.c.b _sqliteConfig = new f.d0.a.c.b(context, name, openCallback, false);
        final f.d0.a.c _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public m e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new m(this, _shadowTablesMap, _viewTables, TextDecoder.decodeString(""), TextDecoder.decodeString(""));
    }

    @Override
    public List<f.b0.t.b> h(Map<Class<? extends f.b0.t.a>, f.b0.t.a> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends f.b0.t.a>> i() {
        return new HashSet<Class<? extends f.b0.t.a>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> j() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ImageRecordDao.class, Collections.emptyList());
        _typeConvertersMap.put(VideoRecordDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public ImageRecordDao getAutoCleanDao() {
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

    public static List getCallbackList(AutoCleanDatabase_Impl that) {
        return that.f_3;
    }

    public static f.d0.a.b setDatabase(AutoCleanDatabase_Impl that, f.d0.a.b db) {
        that.a_4 = db;
        return db;
    }

    public static List getCallbacks(AutoCleanDatabase_Impl that) {
        return that.f_3;
    }
}
