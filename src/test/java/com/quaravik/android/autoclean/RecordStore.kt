package com.quaravik.android.autoclean

import android.app.Application
import android.os.Environment
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.clean.dao.ImageRecordDao
import app.clean.dao.VideoRecordDao
import app.clean.model.ImageRecord
import app.clean.model.VideoRecord
import app.analytics.firebase.AppUtils
import app.cache.task.CleanRuleLoader
import app.cleaner.CacheSettings
import app.util2.AppUtils as EngineUtils
import com.quaravik.android.autoclean.db.AutoCleanDatabase
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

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

/**
 * What the app has in place when an auto clean runs: its application, an external storage volume (as on a device;
 * the start-up work's storage-permission check reads it), the clean engine's settings; the records go to a new [RecordStore].
 */
fun startAutoCleanHost(app: Application): RecordStore {
    AppUtils.setApplication(app)
    ShadowEnvironment.addExternalDir("external")
    EngineUtils.globalApp = app
    CleanRuleLoader.cachedInstance = null
    EngineUtils.helper = object : CacheSettings {
        override fun setLimit(limitBytes: Long) {}
        override fun isReady() = false
        override fun getName() = ""
        override fun isEnabled() = true
    }
    return RecordStore.install()
}

/** A file of [size] bytes at [path] on external storage. */
fun writeExternal(path: String, size: Int) = File(Environment.getExternalStorageDirectory(), path).apply {
    parentFile!!.mkdirs()
    writeBytes(ByteArray(size))
}
