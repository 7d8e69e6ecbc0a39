package com.quaravik.android.result

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.firebase.AppUtils
import com.quaravik.android.R
import com.quaravik.android.boost.PhoneBoostActivity
import app.base.ActivityRoutes
import com.quaravik.android.start.installManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ResultPageTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServices() {
        AppUtils.setApplication(app)
        // remote config and analytics are Firebase's, which the app starts on launch
        installManifestProviders(app)
    }

    /** The junk clean's result page (type 20), with its rows built. */
    private fun openJunkResult(): ResultActivity {
        // The page reads the connectivity service under a hidden name: the host answers that name here.
        Shadow.extract<ShadowContextImpl>(app.baseContext)
            .setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))
        val intent = Intent(app, ResultActivity::class.java).putExtra("", 20)
        val activity = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return activity
    }

    @Test
    fun junkResultShowsHeaderAndFeatureRowsAndBackLeavesWithoutAd() {
        val activity = openJunkResult()
        assertEquals(app.getString(R.string.feature_junk_clean), activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rv_result_items)
        // title card plus the other features (the junk clean row itself left out)
        assertTrue(list.adapter!!.itemCount >= 6)

        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // no interstitial is ready here: back goes on at once and leaves the page
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFeatureRowOpensItsScreenThroughItsStartCall() {
        val activity = openJunkResult()
        val list = activity.findViewById<RecyclerView>(R.id.rv_result_items)
        // a fresh user: the rows follow the title in the page's own order, boost first (junk clean is this page)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        row.performClick()
        // it opens the phone boost, telling it the result page sent the user
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PhoneBoostActivity::class.java.name, started.component?.className)
        assertEquals(ActivityRoutes.RESULT_PAGE, started.getSerializableExtra(""))
        assertTrue(activity.isFinishing)
    }
}
