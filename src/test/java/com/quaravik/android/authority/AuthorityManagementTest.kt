package com.quaravik.android.authority

import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.core.service.ServiceUtils
import app.ui.ViewIds
import com.quaravik.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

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
        // The file row asks Environment.isExternalStorageManager(), which needs a storage volume and the app's uid known.
        ShadowEnvironment.addExternalDir("volume0")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        val controller = Robolectric.buildActivity(AuthorityManagementActivity::class.java).setup()
        val authority = controller.get()
        assertFalse(ServiceUtils.isIxneVioEnabled())
        row(authority.binding.list, 2).findViewById<View>(R.id.layout_header).performClick()

        controller.pause().resume()
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.btn_dialog_right).performClick()
        assertTrue(ServiceUtils.isIxneVioEnabled())
        assertEquals(authority.getString(R.string.open),
            row(authority.binding.list, 2).findViewById<TextView>(R.id.go).text.toString())
    }
}
