package app.ad

import android.view.View
import android.view.ViewGroup
import app.ad.click.ClickListener
import app.ad.click.TrackedAd
import app.ad.core.AdManager
import app.ad.core.IdRes
import app.ad.core.config.AppConfig
import app.core.LogCallback
import app.webview.ReadyWebView
import com.bravo.appwidget.web.H5Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PromoLinkClickTest {

    @Test
    fun clickOnTheStartedPromoAdOpensTheH5PageInAWebView() {
        val context = RuntimeEnvironment.getApplication()
        AppConfig.getInstance().apply { channel = "gp"; secret = "http://127.0.0.1:9/promo" }
        app.adid.AdManager.getInstance() // registers the promo ad class
        val ad = AdManager.getInstance().initAd(context, 0, LogCallback()) as TrackedAd
        assertTrue(ad.started)

        ClickListener(ad.clickState, "promo").onClick(View(context))

        val intent = shadowOf(context).nextStartedActivity
        assertEquals(H5Activity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        assertTrue(page.findViewById<ViewGroup>(IdRes.web).getChildAt(0) is ReadyWebView)
    }
}
