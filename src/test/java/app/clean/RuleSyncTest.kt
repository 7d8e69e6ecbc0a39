package app.clean

import app.cache.task.CleanRuleLoader
import app.rules.EncryptedHttpClient
import app.rules.LocalRuleServer
import app.rules.RuleSyncManager
import app.util2.AppUtils
import com.lorvono.overseaslib.cleanengine.db.rule.CleanEngineRulesDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RuleSyncTest {
    @Test
    fun syncFetchesDescriptionsFromTheLocalServer() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.globalApp = app
        CleanRuleLoader.cachedInstance = null // the loader keeps the first context it was given
        CleanRuleLoader.getInstance(app).getCleanItems(listOf("com.tencent.mm"), false)
        val server = LocalRuleServer(File(File(app.filesDir, "clean"), "clean.db"))
        try {
            EncryptedHttpClient.instance!!.baseUrl = server.baseUrl
            assertTrue(RuleSyncManager().syncRules(app))
            val desc = CleanEngineRulesDatabase.getInstance(app).ruleDao.findByDescId("2")
            assertEquals(listOf("Log files"), desc.map { it.descText })
        } finally {
            server.stop()
        }
    }
}
