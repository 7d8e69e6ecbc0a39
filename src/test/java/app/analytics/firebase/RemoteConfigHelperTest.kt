package app.analytics.firebase

import com.quaravik.android.start.installManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigHelperTest {

    // A flag the remote config never delivered keeps the default the caller passes (the premium and
    // feature gates read their flags this way before the first fetch, and on a machine with no network).
    @Test
    fun unfetchedFlagKeepsCallersDefault() {
        val app = RuntimeEnvironment.getApplication()
        installManifestProviders(app)
        assertTrue(RemoteConfigHelper.getBoolean("never_fetched", true))
        assertFalse(RemoteConfigHelper.getBoolean("never_fetched", false))
        assertEquals(0, RemoteConfigHelper.getInt("never_fetched"))
        assertEquals("fallback", RemoteConfigHelper.getString("never_fetched", "fallback"))
    }
}
