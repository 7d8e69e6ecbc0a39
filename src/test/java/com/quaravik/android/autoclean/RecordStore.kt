package com.quaravik.android.autoclean

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.clean.dao.ImageRecordDao
import app.clean.dao.VideoRecordDao
import app.clean.model.ImageRecord
import app.clean.model.VideoRecord
import com.quaravik.android.autoclean.db.AutoCleanDatabase

/**
 * The auto-clean records for the tests: the app's own database cannot open here, because its file name and
 * all its SQL are hidden strings; this one keeps the rows in memory and answers the DAO calls the app makes.
 */
class RecordStore : AutoCleanDatabase() {
    val cleans = mutableListOf<ImageRecord>()
    val scans = mutableListOf<VideoRecord>()

    private val cleanDao = object : ImageRecordDao {
        override fun findSince(since: Long) = cleans.filter { it.timestamp >= since }
        override fun insert(record: ImageRecord): Long {
            cleans.add(record)
            return cleans.size.toLong()
        }
    }
    private val scanDao = object : VideoRecordDao {
        override fun findSince(since: Long) = scans.filter { it.timestamp >= since }
        override fun insert(record: VideoRecord): Long {
            scans.add(record)
            return scans.size.toLong()
        }
    }

    override fun getAutoCleanDao(): ImageRecordDao = cleanDao
    override fun getScanRecordDao(): VideoRecordDao = scanDao
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper = throw UnsupportedOperationException()
    override fun createInvalidationTracker() = InvalidationTracker(this)
    override fun clearAllTables() {
        cleans.clear()
        scans.clear()
    }

    companion object {
        /** Makes this store the one `AutoCleanDatabase.getInstance()` hands out. */
        fun install(): RecordStore = RecordStore().also {
            AutoCleanDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, it)
        }
    }
}
