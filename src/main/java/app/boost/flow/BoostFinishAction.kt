package app.boost.flow

import com.quaravik.android.boost.PhoneBoostActivity

/**
 * BoostFinishAction
 * --------------------
 * Action handed to the ad presenter during the boost flow.
 *
 * • Executes finishOpening() to wrap the flow
 */
class BoostFinishAction(
    private val activity: PhoneBoostActivity
) : () -> Unit {

    override fun invoke() {
        activity.finishOpening()
    }
}
