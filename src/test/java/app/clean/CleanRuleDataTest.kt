package app.clean

import app.cache.task.CleanRuleLoader
import app.util2.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CleanRuleDataTest {
    @Test
    fun rulesComeFromTheShippedArchive() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.globalApp = app
        CleanRuleLoader.cachedInstance = null // the loader keeps the first context it was given
        val rules = CleanRuleLoader.getInstance(app).getCleanItems(listOf("com.tencent.mm"), false)!!
        assertTrue(File(File(app.filesDir, "clean"), "clean.db").exists())
        val xlog = rules.single { it.subPaths.last() == "xlog" }
        // tencent/MicroMsg/xlog: the first name as its hash, the rest as written
        assertEquals(listOf("a102089eef745148060532a6cbcf03f8", "micromsg", "xlog"), xlog.subPaths)
        assertEquals("Log files", xlog.getRealDesc())
    }
}
