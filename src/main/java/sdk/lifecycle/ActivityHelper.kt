package sdk.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import app.lifecycle.ActivityRegistry
import app.lifecycle.ActivityState
import app.lifecycle.ActivityTracker

/**
 * The current (resumed) activity, for the ad code that needs one to load or show an ad.
 * Built on the lifecycle callbacks of [ActivityTracker], which keep [ActivityRegistry] up to date.
 */
class ActivityHelper {

    /** Marks a class that follows activity changes (no members). */
    interface ActivityChangeListener

    fun init(context: Context) {
        if (ActivityTracker.registered) return
        ActivityTracker.registered = true
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(ActivityTracker.callbacks)
    }

    fun currentActivity(): Activity? =
        ActivityRegistry.activityStates.entries.firstOrNull { it.value == ActivityState.RESUMED }?.key

    object ActivityProvider {
        @JvmStatic
        fun currentActivity(): Activity? = instance.currentActivity()
    }

    companion object {
        @JvmField
        val instance = ActivityHelper()

        val activityProvider get() = ActivityProvider
    }
}
