/*
 * Starts the phone boost screen through its shared launcher from the main activity, passing the
 * PHONE_BOOST route.
 */
package app.notify.cache

import app.base.ActivityRoutes
import com.quaravik.android.boost.PhoneBoostActivity
import com.quaravik.android.main.MainActivity

class PhoneBoostLauncher(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        PhoneBoostActivity.launcher.start(activity, ActivityRoutes.PHONE_BOOST)
    }
}
