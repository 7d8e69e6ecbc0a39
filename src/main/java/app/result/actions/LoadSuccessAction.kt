/*
 * Callback for a DialogPresenter: reports text as the source to AdLoader2, then shows the dialog
 * and passes ShowResultAction to show.
 */
package app.result.actions

import app.ads.dialog.DialogPresenter
import app.core.TextDecoder as StringDecoder
import app.ads.dialog.AdLoader2
import com.quaravik.android.result.ResultActivity

class LoadSuccessAction(
    val text: String,
    val activity: ResultActivity
) : Function1<DialogPresenter, Unit> {

    override fun invoke(presenter: DialogPresenter) {
        StringDecoder.decodeString("")
        AdLoader2.reportSource(text)
        val onDismiss = ShowResultAction(activity)
        presenter.show(onDismiss)
    }
}
