/*
 * Turns a permission LogLevel into at most one analytics event: USER_RIGHT logs a message event,
 * USER_RETRY and USER_OTHER each log a two-value event, and every other level logs nothing.
 */
package app.scan2

import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder
import app.permission.LogLevel

/**
 * A stateless object, so it can be passed wherever a (LogLevel) -> Unit is expected.
 */
object ScanEventLogger : (LogLevel) -> Unit {
    override fun invoke(level: LogLevel) {
        when (level) {
            LogLevel.USER_RIGHT -> {
                FirebaseAnalyticsHelper.logMessageEvent(TextDecoder.decode(""), TextDecoder.decode(""))
            }
            LogLevel.USER_RETRY -> {
                FirebaseAnalyticsHelper.logTwoValueEvent(
                    TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("")
                )
            }
            LogLevel.USER_OTHER -> {
                FirebaseAnalyticsHelper.logTwoValueEvent(
                    TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("")
                )
            }
            else -> {}
        }
    }
}
