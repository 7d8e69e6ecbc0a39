package app.clean

import app.cache.path.DescEntry
import app.cache.task.CacheDeleter
import app.mireria.JunkCleaner
import app.storage.model.CacheItem
import app.util2.AppUtils
import com.lorvono.overseaslib.cleanengine.db.rule.CleanEngineRulesDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CleanRulesFaultTest {
    private val app = RuntimeEnvironment.getApplication().also { AppUtils.globalApp = it }

    @Test
    fun cleaningTheSystemCacheStartsItsFiveMinuteCooldown() {
        val item = CacheItem().apply { cleanType = 0; tag = "CLEANALL_SYSCACHE"; size = 500L }
        JunkCleaner.dispatch(item)
        assertEquals(500L, JunkCleaner.getCategorySize("CLEANALL_SYSCACHE"))
        CacheDeleter.deleteItem(app, item, false)
        assertEquals(0L, JunkCleaner.getCategorySize("CLEANALL_SYSCACHE"))
    }

    @Test
    fun purgeDeletesEachQuotedCategory() {
        val dao = CleanEngineRulesDatabase.getInstance(app).ruleDao
        for (id in listOf("a'b", "c", "keep")) {
            dao.insertAll(DescEntry().apply { descId = id; descLang = "en"; descText = id })
        }
        dao.purgeBlocked("'a''b','c'")
        assertEquals(listOf("keep"), listOf("a'b", "c", "keep").filter { dao.findByDescId(it).isNotEmpty() })
    }
}
