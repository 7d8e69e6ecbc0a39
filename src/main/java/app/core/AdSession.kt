/*
 * Rebinds the notification listener service when listener access is granted but the service is not
 * running. The checks run on the caller's dispatcher, and the work then switches to the main
 * thread to use the listener API or package manager. On API 26 and above the system is asked to
 * rebind. On older versions, and on two device makers matched by decoded names, the component is
 * disabled and re-enabled instead.
 */
package app.core

import app.core.TextDecoder as StringDecoder
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Build
import android.service.notification.NotificationListenerService
import app.analytics.firebase.AppUtils
import app.async.AndroidUtils
import app.notify.clean.NotificationCleanHelper
import com.quaravik.android.notify.clean.service.NotificationCleanService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ensures the notification listener service is bound when it is enabled but not running.
 */
object AdSession {
    /**
     * Returns without any work when listener access is off or the service already runs, so calling
     * it repeatedly changes nothing in those states.
     */
    suspend fun rebind() {
        if (NotificationCleanHelper.isNotificationListenerEnabled() &&
            !AndroidUtils.isServiceRunning(NotificationCleanService::class.java)
        ) {
            withContext(Dispatchers.Main) {
                val context = AppUtils.getApplication()
                val unused = StringDecoder.decrypt("")
                val componentName = ComponentName(context, NotificationCleanService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !Build.MANUFACTURER.equals(StringDecoder.decrypt(""), ignoreCase = true) &&
                    !Build.MANUFACTURER.equals(StringDecoder.decrypt(""), ignoreCase = true)
                ) {
                    NotificationListenerService.requestRebind(componentName)
                } else {
                    // Turning the component off and then on, with DONT_KILL_APP, makes the system
                    // see the listener as changed so it binds it again. The order matters:
                    // reversing these two calls would leave the component disabled.
                    context.packageManager.setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                    context.packageManager.setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
            }
        }
    }
}
