/*
 * Opens the result screen with the current scanProgress and the activity's auto-start choice. It
 * then runs a timed suspending block built from the current time, and finishes the activity.
 */
package app.clean.ui

import app.core.TextDecoder as StringDecoder
import app.util.text.StringUtils
import com.quaravik.android.clean.MireRiaMainActivity
import com.quaravik.android.result.ResultActivity
import kotlinx.coroutines.runBlocking

internal class OpenResultAction(private val activity: MireRiaMainActivity) : () -> Unit {
    override fun invoke() {
        ResultActivity.start(
            activity,
            20,
            activity.scanProgress,
            activity.shouldAutoStart()
        )
        // runBlocking holds the calling thread until the block completes, so finish runs only
        // after it.
        runBlocking(
            block = StringUtils.createSuspendedTimed(
                "",
                StringDecoder.decodeString(""),
                System.currentTimeMillis()
            )
        )
        activity.finish()
    }
}
