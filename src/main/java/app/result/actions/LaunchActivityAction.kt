/*
 * Callback that starts an activity from the given one, using an Intent whose action comes from
 * StringDecoder.decodeString.
 */
package app.result.actions

import android.app.Activity
import android.content.Intent
import app.core.TextDecoder as StringDecoder

class LaunchActivityAction(
    val activity: Activity
) : Function0<Unit> {

    override fun invoke() {
        val intent = Intent(
            StringDecoder.decodeString("")
        )
        activity.startActivity(intent)
    }
}
