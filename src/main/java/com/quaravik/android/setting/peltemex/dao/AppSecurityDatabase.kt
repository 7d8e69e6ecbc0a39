package com.quaravik.android.setting.peltemex.dao

import androidx.activity.ComponentActivity
import app.core.TextDecoder.decodeString
import app.history.db.EntryDao
import app.history.db.RecordDao
import app.analytics.firebase.AppUtils
import f.b0.o_2

/*
db instance, provides RecordDao and EntryDao
 */
abstract class AppSecurityDatabase : o_2() {
    abstract fun appDbDao(): RecordDao
    abstract fun virusDbDao(): EntryDao

    companion object {
        private var instance: AppSecurityDatabase? = null
        private val lock = Any()

        fun getInstance(): AppSecurityDatabase {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        val builder = ComponentActivity.c.y0(
                            AppUtils.getApplication(),
                            AppSecurityDatabase::class.java,
                            decodeString("")
                        )
                        builder.c()
                        builder.h = true
                        instance = builder.b() as AppSecurityDatabase
                    }
                }
            }
            return instance!!
        }
    }
}
