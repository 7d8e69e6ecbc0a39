package ads.nativeloader

import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.ads.dialog.loadBanner
import app.analytics.firebase.AppUtils
import app.report.AdStatus
import com.quaravik.android.R
import com.quaravik.android.start.installManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeSlotTest {

    @Before
    fun startServices() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.setApplication(app)
        // the ad events go to Firebase, which the app starts on launch
        installManifestProviders(app)
    }

    @Test
    fun aNativeSlotWithNoFillIsDroppedAndTheBannerStaysEmpty() {
        // the App has started the ad SDKs; a screen is in front
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // an AdMob native slot: the network answers "no fill", so the slot ends failed
        val slot = NativeAdSlot(0, "result_native", "native-unit", R.layout.layout_result_ad_item)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdStatus.FAILED, slot.state)

        // the screen asks for its banner: nothing is shown, the failed slot is evicted, the caller goes on
        WebPageCache.pages["native-unit"] = slot
        val container = FrameLayout(activity)
        loadBanner(activity.lifecycle, container, "result_native", R.layout.layout_result_ad_item)
        assertEquals(0, container.childCount)
        assertFalse(WebPageCache.pages.containsKey("native-unit"))
    }
}
