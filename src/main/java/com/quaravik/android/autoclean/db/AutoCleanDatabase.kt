/*
 * Provides one Room database for the app, built lazily from the application context, and exposes
 * an image-record DAO and a video-record DAO through paired accessors. Callers reach it through
 * getInstance; the first call builds it under a lock, and later calls return the stored instance.
 */
package com.quaravik.android.autoclean.db

import androidx.room.Room
import androidx.room.RoomDatabase
import app.analytics.firebase.AppUtils as AppContextProvider
import app.core.TextDecoder as StringDecoder
import app.clean.dao.ImageRecordDao
import app.clean.dao.VideoRecordDao

abstract class AutoCleanDatabase : RoomDatabase() {
    abstract fun getScanRecordDao(): VideoRecordDao
    abstract fun getAutoCleanDao(): ImageRecordDao

    /**
     * Delegates to getAutoCleanDao, so both names return the same ImageRecordDao that Room
     * generates.
     */
    fun autoCleanDao(): ImageRecordDao = getAutoCleanDao()

    fun scanRecordDao(): VideoRecordDao = getScanRecordDao()

    companion object {
        init {
            StringDecoder.decodeString("")
        }

        private val lock = Any()
        private var INSTANCE: AutoCleanDatabase? = null

        fun getInstance(): AutoCleanDatabase {
            if (INSTANCE == null) {
                synchronized(lock) {
                    // The null check is repeated inside the lock so that a thread that waited on
                    // the lock does not build a second database after another thread has already
                    // set INSTANCE.
                    if (INSTANCE == null) {
                        val builder =
                            Room.databaseBuilder(
                                AppContextProvider.getApplication(),
                                AutoCleanDatabase::class.java,
                                StringDecoder.decodeString("")
                            )
                        // When the schema version does not match, Room drops and recreates the
                        // tables instead of migrating them, so existing records are lost.
                        builder.fallbackToDestructiveMigration()
                        builder.allowMainThreadQueries()
                        INSTANCE = builder.build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
