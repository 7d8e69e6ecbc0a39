package com.quaravik.android.autoclean.db

import androidx.activity.ComponentActivity
import app.analytics.firebase.AppUtils as AppContextProvider
import app.core.TextDecoder as StringDecoder
import app.clean.dao.ImageRecordDao
import app.clean.dao.VideoRecordDao
import f.b0.o_2

abstract class AutoCleanDatabase : o_2() {
    abstract fun getScanRecordDao(): VideoRecordDao
    abstract fun getAutoCleanDao(): ImageRecordDao

    companion object {
        init {
            StringDecoder.decodeString("")
        }

        private val lock = Any()
        private var INSTANCE: AutoCleanDatabase? = null

        fun getInstance(): AutoCleanDatabase {
            if (INSTANCE == null) {
                synchronized(lock) {
                    if (INSTANCE == null) {
                        val builder: o_2.a =
                            ComponentActivity.c.y0(
                                AppContextProvider.getApplication(),
                                AutoCleanDatabase::class.java,
                                StringDecoder.decodeString("")
                            )
                        builder.c()
                        builder.h = true
                        INSTANCE = builder.b() as AutoCleanDatabase
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
