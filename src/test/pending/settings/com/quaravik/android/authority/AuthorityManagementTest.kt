package com.quaravik.android.authority

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.core.service.ServiceUtils
import app.ui.ViewIds
import com.quaravik.android.R
import com.quaravik.android.setting.AuthorizationGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthorityManagementTest {

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun confirmedAutoOperationShowsAsGranted() {
        val controller = Robolectric.buildActivity(AuthorityManagementActivity::class.java).setup()
        val authority = controller.get()
        assertFalse(ServiceUtils.isIxneVioEnabled())
        row(authority.binding.list, 2).findViewById<View>(R.id.layout_header).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val started = generateSequence { shadowOf(authority).nextStartedActivity }.toList()
        assertEquals(AuthorizationGuideActivity::class.java.name, started.last().component?.className)

        controller.pause().resume()
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.btn_dialog_right).performClick()
        assertTrue(ServiceUtils.isIxneVioEnabled())
        assertEquals(authority.getString(R.string.open),
            row(authority.binding.list, 2).findViewById<TextView>(R.id.go).text.toString())
    }
}
