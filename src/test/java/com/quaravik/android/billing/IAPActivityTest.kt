package com.quaravik.android.billing

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.analytics.firebase.AppUtils
import app.core.ResourceIds
import com.quaravik.android.R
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
class IAPActivityTest {

    @Test
    fun openedFromTheSplashShowsThatBuyingIsUnavailableAndClosesToTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.setApplication(app)
        // the way the splash opens it: the entrance as a Serializable extra
        val intent = Intent(app, IAPActivity::class.java).putExtra("entrance", IAPActivity.EntranceType.Splash)
        val activity = Robolectric.buildActivity(IAPActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // no Play Store here: the price query answers nothing and the screen says so
        assertNull(activity.skuDetails)
        assertEquals(app.getString(R.string.iap_price_unavailable),
            activity.findViewById<TextView>(ResourceIds.tv_premium_desc).text.toString())

        activity.findViewById<android.view.View>(ResourceIds.iv_close).performClick()
        assertTrue(activity.isFinishing)
        assertEquals("com.quaravik.android.main.MainActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
