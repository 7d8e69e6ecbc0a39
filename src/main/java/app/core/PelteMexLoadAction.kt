package app.core

import com.quaravik.android.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Starts the ignore-virus list loading work on the IO dispatcher.
 */
class PelteMexLoadAction(private val app: App) : Function0<Unit> {
    override fun invoke() {
        MainScope().launch(Dispatchers.IO) {
            PelteMexListLoader.load(app)
        }
    }
}
