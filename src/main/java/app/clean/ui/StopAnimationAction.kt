/*
 * Sets resultsReady first, so it is set even if a later step fails. It then stops item4's loading
 * and shows the result, and runCatching drops any failure in those steps.
 */
package app.clean.ui

import com.quaravik.android.clean.MireRiaMainActivity

internal class StopAnimationAction(private val activity: MireRiaMainActivity) : () -> Unit {
    override fun invoke() {
        activity.resultsReady = true
        runCatching {
            activity.scanPanel?.binding?.apply {
                item4.stopLoading()
            }
            MireRiaMainActivity.showResult(activity)
        }
    }
}
