package app.core

import com.quaravik.android.App

/**
 * Runs the App's initialization step for the given instance.
 */
class AppInitAction(private val app: App) : Function0<Unit> {
    override fun invoke() {
        App.initialize(app)
    }
}
