package app.security.core.launch

import android.app.Activity
import app.base.ActivityRoutes
import app.notification.LaunchRouter

/** Leaves a tool screen for the home screen. */
fun navigateBack(activity: Activity) {
    LaunchRouter.launchMain(activity, ActivityRoutes.HOME)
    activity.finish()
}
