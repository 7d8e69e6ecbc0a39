/*
 * A singleton callback that turns a LogLevel into an analytics event by its ordinal. Ordinal 0
 * sends a message event, 1 and 2 each send a two-value event, and any other ordinal sends nothing.
 */
package app.clean.ui

import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder as StringDecoder
import app.permission.LogLevel

internal object LogEventAction : (LogLevel) -> Unit {
    override fun invoke(level: LogLevel) {
        StringDecoder.decodeString("")
        // Matching on ordinal ties the choice of event to the enum's declaration order, so
        // reordering LogLevel changes which event is sent.
        when (level.ordinal) {
            0 -> FirebaseAnalyticsHelper.logMessageEvent(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")
            )
            1 -> FirebaseAnalyticsHelper.logTwoValueEvent(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")
            )
            2 -> FirebaseAnalyticsHelper.logTwoValueEvent(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")
            )
        }
    }
}
