/*
 * When invoked, starts the battery saver screen in its default mode from the main activity.
 */
package app.notify.cache

import app.boost.flow.BatterySaverMode
import com.quaravik.android.main.MainActivity
import com.quaravik.android.saver.BatterySaverActivity

class BatterySaverLauncher(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        BatterySaverActivity.start(activity, BatterySaverMode.DEFAULT)
    }
}
