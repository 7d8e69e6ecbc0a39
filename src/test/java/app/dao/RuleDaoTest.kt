package app.dao

import app.cache.path.PkgInfo
import com.lorvono.overseaslib.cleanengine.db.rule.CleanEngineRulesDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RuleDaoTest {

    @Test
    fun installedPackageRowIsReadBackWithItsIdAndDeletedByName() {
        val dao = CleanEngineRulesDatabase.getInstance(RuntimeEnvironment.getApplication()).historyDao
        dao.insertAll(PkgInfo().apply { pkgName = "com.example.cache"; pkgVersion = "7" })

        val row = dao.getAll().single()
        assertEquals("com.example.cache", row.pkgName)
        assertEquals("7", row.pkgVersion)
        assertTrue(row.id > 0)

        dao.deleteByName("com.example.cache")
        assertTrue(dao.getAll().isEmpty())
    }
}
