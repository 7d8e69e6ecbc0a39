/*
 * Closes the auto-clean screen. It dismisses the activity's dialog helper if there is one, logs an
 * analytics event with no parameters, then finishes the activity.
 */
package app.ixnevio

import app.analytics.firebase.FirebaseAnalyticsHelper
import app.util.text.StringUtils
import com.quaravik.android.autoclean.AutoCleanActivity

class AutoCleanFinishAction(
    val activity: AutoCleanActivity
) : () -> Unit {
    override fun invoke() {
        activity.dialogHelper?.dismiss()
        val key = StringUtils.decodeFirst("", "", "")
        FirebaseAnalyticsHelper.instance.logEvent(key, null)
        activity.finish()
    }
}
