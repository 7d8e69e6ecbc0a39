package app.boost.flow

import com.quaravik.android.boost.PhoneBoostActivity

import app.ads.dialog.DialogPresenter
import app.core.TextDecoder
import app.ads.dialog.AdLoader2 as AdLoader

/**
 * BoostStartCallback
 * ---------------------
 * Receives the ad presenter from the ad chain during the boost flow.
 *
 * • Marks ad start for the scene
 * • Shows the presenter with BoostFinishAction
 */
class BoostStartCallback(
    private val sceneId: String,
    private val activity: PhoneBoostActivity
) : (DialogPresenter) -> Unit {

    override fun invoke(presenter: DialogPresenter) {

        TextDecoder.decode("CEI=")
        AdLoader.markStart(sceneId)

        presenter.show(
            BoostFinishAction(activity)
        )
    }
}
