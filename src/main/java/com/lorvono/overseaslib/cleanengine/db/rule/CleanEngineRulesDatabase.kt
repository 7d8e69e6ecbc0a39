/*
 * Provides one process-wide Room database stored in clean_engine_rules.db, which exposes three
 * DAOs. getInstance builds the database lazily. The application context is used, so the instance
 * does not hold on to the caller's context.
 */
package com.lorvono.overseaslib.cleanengine.db.rule

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import app.dao.DescDao
import app.dao.PathDao
import app.dao.PkgDao

abstract class CleanEngineRulesDatabase : RoomDatabase() {
    abstract val ruleDao: DescDao
    abstract val taskDao: PathDao
    abstract val historyDao: PkgDao

    companion object {
        private val LOCK = Any()
        private var INSTANCE: CleanEngineRulesDatabase? = null

        fun getInstance(context: Context): CleanEngineRulesDatabase {
            // Every read and write of INSTANCE happens under this lock. The first caller builds
            // the database, and every later caller gets that same object.
            synchronized(LOCK) {
                if (INSTANCE == null) {
                    val builder = Room.databaseBuilder(
                        context.applicationContext,
                        CleanEngineRulesDatabase::class.java,
                        "clean_engine_rules.db"
                    )
                    // allow queries on the main thread
                    builder.allowMainThreadQueries()
                    INSTANCE = builder.build()
                }
                return INSTANCE!!
            }
        }
    }
}
