// Waits on SettingSwitch: its off colour is a hidden string (Color.parseColor("") throws), so the
// settings list cannot inflate the wallpaper switch row; these two tests fail on that until it is resolved.
package com.quaravik.android.setting

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.StageRegistry
import com.quaravik.android.R
import com.quaravik.android.authority.AuthorityManagementActivity
import com.quaravik.android.wallpaper.ui.SettingSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun wallpaperSwitchTurnsTheRunningLiveWallpaperOff() {
        StageRegistry.enabled = true
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val switch = row(settings.binding.list, 2).findViewById<SettingSwitch>(R.id.switch_view)
        assertTrue(switch.open)
        switch.performClick()
        assertFalse(StageRegistry.isActive())
        assertFalse(switch.open)
    }

    @Test
    fun authorityRowOpensAuthorityManagement() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        row(settings.binding.list, 0).findViewById<View>(R.id.rl_app_item).performClick()
        assertEquals(AuthorityManagementActivity::class.java.name,
            shadowOf(settings).nextStartedActivity.component?.className)
    }
}
