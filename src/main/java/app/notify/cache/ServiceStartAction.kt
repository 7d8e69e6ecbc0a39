package app.notify.cache

import app.notify.clean.NotificationCleanHelper
import com.quaravik.android.main.MainActivity

class ServiceStartAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        NotificationCleanHelper.openCleanScreen(activity)
    }
}
