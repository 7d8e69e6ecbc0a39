package com.quaravik.android.main

import android.view.View
import com.quaravik.android.boost.PhoneBoostActivity
import com.quaravik.android.clean.photoclean.PhotoCleanActivity
import com.quaravik.android.saver.BatterySaverActivity
import com.quaravik.android.setting.SettingActivity
import app.analytics.firebase.AppUtils
import org.junit.Assert.assertEquals
import com.quaravik.android.boost.startAppServices
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HomeTilesTest {

    @Test
    fun homeTilesStartTheirScreens() {
        startAppServices()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val b = activity.binding
        val tiles = listOf<Pair<View, Class<*>>>(
            b.sixthCard to PhoneBoostActivity::class.java,
            b.thirdCard to BatterySaverActivity::class.java,
            b.seventhCard to PhotoCleanActivity::class.java,
            b.fourthImageButton to SettingActivity::class.java,
        )
        for ((tile, screen) in tiles) {
            tile.performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
    }

    @Test
    @Config(qualifiers = "de-xxhdpi")
    fun aLongerLanguageSetsTheJunkCardsTextToItsOwnSize() {
        startAppServices()
        val b = Robolectric.buildActivity(MainActivity::class.java).setup().get().binding
        assertEquals(AppUtils.spToPxFloat(7f), b.homeCleanJunkView.binding.primaryText.textSize, 0.01f)
        assertEquals(AppUtils.spToPxFloat(7f), b.homeScanJunkView.binding.captionText.textSize, 0.01f)
    }
}
