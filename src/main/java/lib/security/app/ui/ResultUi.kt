package lib.security.app.ui

import android.app.Activity
import android.graphics.Color
import android.widget.Toast
import app.analytics.firebase.RemoteConfigHelper
import lib.security.app.engage.BoostGuideState
import lib.security.app.engage.GuideScene
import lib.security.app.engage.GuideStatus

/** Transparent status bar over the page. */
fun initStatusBar(activity: Activity) {
    activity.window.statusBarColor = Color.TRANSPARENT
}

/** Leaving the result page: it closes, the next screen takes over. */
fun onLeaveResult(activity: Activity) {
    activity.finish()
}

/** How long a used feature counts as "recently used" on the result page: 2 hours. */
fun recommendInterval(): Long = 2 * 60 * 60 * 1000L

/** Shows the guide of [scene] once. */
fun showGuide(activity: Activity, scene: GuideScene) {
    if (scene == GuideScene.BOOST_DONE) {
        BoostGuideState.state = GuideStatus.SHOWN
        Toast.makeText(activity, activity.applicationInfo.loadLabel(activity.packageManager), Toast.LENGTH_SHORT).show()
    }
}
