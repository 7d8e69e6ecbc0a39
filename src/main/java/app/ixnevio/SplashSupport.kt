package app.ixnevio

import android.app.Activity
import app.analytics.firebase.RemoteConfigHelper
import app.base.ActivityRoutes
import app.core.TextDecoder
import com.quaravik.android.R
import com.quaravik.android.web.AgreementContentActivity

/** The route came from a home-screen widget, the status (toolbar) notification or a launcher shortcut. */
fun ActivityRoutes.inCategoryOne(): Boolean =
    name.startsWith("TOOL_") || name.startsWith("TOOLBAR_") || name.startsWith("SHORTCUT_")

/** The route came from a push notification, a reminder or a pop-up scene. */
fun ActivityRoutes.inCategoryTwo(): Boolean =
    name.startsWith("NOTIFY_") || name.startsWith("REMINDER_")

/** How long the splash progress bar runs (remote config; 8 s when the config has no value). */
fun getSyncIntervalMillis(): Long =
    RemoteConfigHelper.instance.getLong(TextDecoder.decode("")).takeIf { it > 0 } ?: 8_000L

fun openPrivacyPolicy(activity: Activity) {
    AgreementContentActivity.start(activity, activity.getString(R.string.privacy_url), activity.getString(R.string.exclusive_text))
}

fun openUserAgreement(activity: Activity) {
    AgreementContentActivity.start(activity, activity.getString(R.string.term_url), activity.getString(R.string.terms_service))
}
