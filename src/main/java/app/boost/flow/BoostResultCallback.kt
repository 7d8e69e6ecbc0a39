package app.boost.flow

import com.quaravik.android.boost.PhoneBoostActivity

import app.core.TextDecoder
import app.report.AdSlot
import app.ads.dialog.AdLoader2 as AdLoader

/**
 * BoostResultCallback
 * ----------------------
 * Receives the result slot from the ad chain during the boost flow.
 *
 * • Marks ad end with the given slot
 * • Ensures activity proceeds forward
 */
class BoostResultCallback(
    private val sceneId: String,
    private val activity: PhoneBoostActivity
) : (AdSlot) -> Unit {

    override fun invoke(slot: AdSlot) {

        TextDecoder.decode("CEI=")
        AdLoader.markEnd(sceneId, slot)
        activity.finishOpening()
    }
}
