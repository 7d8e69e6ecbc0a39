/*
 * Callback for an AdSlot: records the slot against text in AdLoader2, then calls handleCheck with
 * false, where ShowResultAction passes true.
 */
package app.result.actions

import app.core.TextDecoder as StringDecoder
import app.report.AdSlot
import app.ads.dialog.AdLoader2
import com.quaravik.android.result.ResultActivity

class LoadFailureAction(
    val text: String,
    val activity: ResultActivity
) : Function1<AdSlot, Unit> {

    override fun invoke(slot: AdSlot) {
        StringDecoder.decodeString("")
        AdLoader2.recordSlot(text, slot)
        ResultActivity.handleCheck(activity, false)
    }
}
