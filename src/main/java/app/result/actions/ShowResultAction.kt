/*
 * Callback that calls ResultActivity.handleCheck with true for the given activity.
 */
package app.result.actions

import com.quaravik.android.result.ResultActivity

class ShowResultAction(
    val activity: ResultActivity
) : Function0<Unit> {

    override fun invoke() {
        ResultActivity.handleCheck(activity, true)
    }
}
