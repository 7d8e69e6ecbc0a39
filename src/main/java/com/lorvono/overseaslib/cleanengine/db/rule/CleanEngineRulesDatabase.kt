package com.lorvono.overseaslib.cleanengine.db.rule

import android.content.Context

import androidx.activity.ComponentActivity

import app.dao.DescDao
import app.dao.PathDao
import app.dao.PkgDao

import f.b0.o_2

abstract class CleanEngineRulesDatabase : o_2() {
    abstract fun getRuleDao(): DescDao
    abstract fun getTaskDao(): PathDao
    abstract fun getHistoryDao(): PkgDao

    companion object {
        private val LOCK = Any()
        private var INSTANCE: CleanEngineRulesDatabase? = null

        fun getInstance(context: Context): CleanEngineRulesDatabase {
            synchronized(LOCK) {
                if (INSTANCE == null) {
                    val builder = ComponentActivity.c.y0(
                        context.applicationContext,
                        CleanEngineRulesDatabase::class.java,
                        "clean_engine_rules.db"
                    )
                    // allow queries on the main thread
                    builder.h = true
                    INSTANCE = builder.b()
                }
                return INSTANCE!!
            }
        }
    }
}
