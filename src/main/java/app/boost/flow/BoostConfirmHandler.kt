package app.boost.flow

import com.quaravik.android.boost.PhoneBoostActivity

import app.core.TextDecoder

/**
 * BoostConfirmHandler
 * ----------------------
 * Boolean callback for the boost screen.
 *
 * • When called with true, finishes the boost flow via finishOpening()
 */
class BoostConfirmHandler(
    private val activity: PhoneBoostActivity
) : (Boolean) -> Unit {

    override fun invoke(confirm: Boolean) {
        TextDecoder.decode("")
        if (confirm) {
            TextDecoder.decode("")
            activity.finishOpening()
        }
    }
}
