package app.scan

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.history.db.EntryDao
import app.history.db.RecordDao
import app.history.db.RecordEntity
import com.quaravik.android.setting.peltemex.dao.AppSecurityDatabase

/**
 * The ignore list's database for the tests: the app's own one cannot open here, because its file name and all
 * its SQL are hidden strings; this one keeps the rows in memory and answers the DAO calls the app makes.
 */
class IgnoreStore : AppSecurityDatabase() {
    val records = LinkedHashMap<String, RecordEntity>()

    private val dao = object : RecordDao {
        override fun countByName(str: String) = if (records.containsKey(str)) 1 else 0
        override fun deleteByName(str: String) {
            records.remove(str)
        }
        override fun insertAll(vararg recordEntityArr: RecordEntity) {
            recordEntityArr.forEach { records[it.key] = it }
        }
        override fun loadAll(): List<RecordEntity> = records.values.toList()
    }

    override fun appDbDao(): RecordDao = dao
    override fun virusDbDao(): EntryDao = throw UnsupportedOperationException()
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper = throw UnsupportedOperationException()
    override fun createInvalidationTracker() = InvalidationTracker(this)
    override fun clearAllTables() = records.clear()

    companion object {
        /** Makes this store the one `AppSecurityDatabase.getInstance()` hands out. */
        fun install(): IgnoreStore = IgnoreStore().also { set(it) }

        /** Lets `AppSecurityDatabase.getInstance()` build the app's own database again. */
        fun uninstall() = set(null)

        private fun set(db: AppSecurityDatabase?) {
            AppSecurityDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, db)
        }
    }
}
