package app.analytics.firebase

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.quaravik.android.start.installManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigStartTest {

    @Test
    fun startInitialisesFirebaseAndAnOfflineFetchFailsFast() {
        installManifestProviders(RuntimeEnvironment.getApplication())
        // FirebaseInitProvider (manifest) has set up the default app from the google-services values
        assertEquals(1, FirebaseApp.getApps(RuntimeEnvironment.getApplication()).size)
        assertFalse(RemoteConfigHelper.getBoolean("any_flag"))
        val fetch = RemoteConfigHelper.getConfig()!!.fetchAndActivate()
        val start = System.currentTimeMillis()
        while (!fetch.isComplete && System.currentTimeMillis() - start < 30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("fetch still running after 30 s", fetch.isComplete)
        assertFalse(fetch.isSuccessful)
    }
}
