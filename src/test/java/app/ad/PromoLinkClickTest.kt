package app.ad

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import app.ad.base.AdListenerAdapter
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
        val web = page.findViewById<ViewGroup>(IdRes.web).getChildAt(0) as ReadyWebView
        val results = mutableListOf<String>()
        ad.callbacks[web.placement] = object : AdListenerAdapter() {
            override fun onAdExposed(id: String) { results.add("shown") }
            override fun onAdError(id: String, name: String) { results.add("failed") }
        }

        // an image of the page fails, the page itself loads
        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://127.0.0.1:9/promo/logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val client = shadowOf(web).webViewClient
        client.onReceivedError(web, image, object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "host lookup"
        })
        client.onPageFinished(web, "http://127.0.0.1:9/promo")
        assertEquals(listOf("shown"), results)
    }
}
