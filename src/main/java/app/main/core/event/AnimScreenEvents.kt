package app.main.core.event

import android.os.Bundle
import app.analytics.firebase.FirebaseAnalyticsHelper

/** Analytics of the live wallpaper's animation screen. */
object AnimScreenEvents {
    /** The animation screen opened after a tap on the wallpaper ball. */
    fun onCreated() {
        FirebaseAnalyticsHelper.logEvent("wallpaper_anim_show", Bundle())
    }
}
