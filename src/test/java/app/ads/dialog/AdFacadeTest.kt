package app.ads.dialog

import android.app.Activity
import android.os.Looper
import app.analytics.firebase.AppUtils
import app.report.AdStatus
import com.quaravik.android.start.installManifestProviders
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdFacadeTest {

    @Before
    fun startServices() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.setApplication(app)
        // the ad events go to Firebase, which the app starts on launch
        installManifestProviders(app)
    }

    @Test
    fun noAdReadyTheCallerGoesOnAtOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // nothing is configured or loaded here: no status, and leaving the screen is not held up
        assertNull(AdLoader2.instance.resolveStatus("result_back", null))
        var continued = false
        AdLoader2.showInterstitial(activity, "result_back") { continued = true }
        assertTrue(continued)
    }

    @Test
    fun aReadyAdThatCannotShowIsUsedUpAndReleasesTheCaller() {
        // a slot whose load finished but whose ad cannot be shown (no ad object, no activity)
        val tracker = EventTracker(0, "result_back", "", null)
        shadowOf(Looper.getMainLooper()).idle()
        tracker.state = AdStatus.LOADED

        var continued = false
        ConditionalChain(tracker, null).ifAbsent { it.show { continued = true } }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(continued)
        assertEquals(AdStatus.FAILED, tracker.state)
    }

    @Test
    fun anAdUsedUpBeforeItsTurnStillReleasesTheCaller() {
        // two screens took the same ready slot; the first showed it
        val tracker = EventTracker(0, "result_back", "", null)
        shadowOf(Looper.getMainLooper()).idle()
        tracker.state = AdStatus.FAILED

        var continued = false
        ConditionalChain(tracker, null).ifAbsent { it.show { continued = true } }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(continued)
        assertTrue(tracker.dismissListeners.isEmpty())
    }
}
