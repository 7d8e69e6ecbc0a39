/*
 * Lazily builds one Room database for the whole process and hands out its two DAOs through
 * abstract accessors that Room implements. getInstance creates it from the application context
 * that AppUtils returns, drops and recreates tables when no migration matches a schema change, and
 * allows queries on the main thread.
 */
package com.quaravik.android.setting.peltemex.dao

import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.TextDecoder.decodeString
import app.history.db.EntryDao
import app.history.db.RecordDao
import app.analytics.firebase.AppUtils

/*
db instance, provides RecordDao and EntryDao
 */
abstract class AppSecurityDatabase : RoomDatabase() {
    abstract fun appDbDao(): RecordDao
    abstract fun virusDbDao(): EntryDao

    companion object {
        private var instance: AppSecurityDatabase? = null
        private val lock = Any()

        fun getInstance(): AppSecurityDatabase {
            if (instance == null) {
                // The second null check inside the lock keeps two threads that both saw null from
                // each building a database.
                synchronized(lock) {
                    if (instance == null) {
                        val builder = Room.databaseBuilder(
                            AppUtils.getApplication(),
                            AppSecurityDatabase::class.java,
                            decodeString("")
                        )
                        builder.fallbackToDestructiveMigration()
                        builder.allowMainThreadQueries()
                        instance = builder.build()
                    }
                }
            }
            return instance!!
        }
    }
}
