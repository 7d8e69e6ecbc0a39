package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Starts the notification listener rebind check on the IO dispatcher.
 */
object SceneFactoryAlt : Function0<Unit> {
    override fun invoke() {
        MainScope().launch(Dispatchers.IO) {
            AdSession.rebind()
        }
    }
}
