package lib.security.app.engage.launcher

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/** Opens the app manager (the system's list of installed apps). */
object FeatureLauncher {
    @JvmStatic
    fun open(activity: Activity) {
        runCatching { activity.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)) }
    }
}
