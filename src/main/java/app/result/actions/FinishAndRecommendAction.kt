/*
 * Callback that closes the result screen, first through AppUtils.finishActivity and then finish(),
 * and then opens the recommendation screen from it.
 */
package app.result.actions

import app.analytics.firebase.AppUtils
import com.quaravik.android.result.ResultActivity
import com.quaravik.android.result.ResultFuncRecommendActivity

class FinishAndRecommendAction(
    val activity: ResultActivity
) : Function0<Unit> {

    override fun invoke() {
        AppUtils.finishActivity(activity)
        activity.finish()
        ResultFuncRecommendActivity.launch(activity)
    }
}
