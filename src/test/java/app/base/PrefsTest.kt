package app.base

import app.analytics.firebase.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    @Test
    fun savedValueIsReadBackUnderItsKey() {
        AppUtils.setApplication(RuntimeEnvironment.getApplication())

        // written the way the splash screen writes its flag, read the way the routing code reads it
        "consent_key".saveBoolValue(true)
        val flag = Ref.BooleanRef()
        runBlocking(block = BooleanPrefLoader(flag, "consent_key", false))
        assertTrue(flag.element)
        assertFalse(BooleanPrefLoader("other_key", false))

        // a saver run as a block, read back by the value form and by the store
        runBlocking(block = LongPrefSaver("last_time", 42L))
        assertEquals(42L, LongPrefLoader("last_time", 0L))
        assertEquals(42L, runBlocking { PreferenceStore.getLong("last_time", 0L) })
    }
}
