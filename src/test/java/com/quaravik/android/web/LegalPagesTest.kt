package com.quaravik.android.web

import android.widget.TextView
import app.core.ResourceIds
import app.ixnevio.openPrivacyPolicy
import com.quaravik.android.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegalPagesTest {

    @Test
    fun aboutShowsItsTitleAndBackClosesIt() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("About", about.findViewById<TextView>(ResourceIds.tv_title_view).text.toString())
        about.findViewById<android.view.View>(ResourceIds.img_back_view).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun privacyLinkOpensTheAgreementPage() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        openPrivacyPolicy(about)
        val next = shadowOf(about).nextStartedActivity
        assertEquals(AgreementContentActivity::class.java.name, next.component?.className)
    }
}
