package app.permission

import android.app.Activity
import app.analytics.firebase.AppUtils

/**
 * The answer of the storage-permission dialog ([app.clean.ui.ChoiceDialog]: `true` = closed, `false` = its
 * grant button). Closed: logged as declined and [onResult] gets false. Grant: storage access is asked for
 * and [onResult] gets whether the storage can be read once the user is back; [onEvent] logs the answer.
 */
class PermissionCheckCallback(
    private val onResult: (Boolean) -> Unit,
    private val onEvent: (LogLevel) -> Unit,
    private val activity: Activity
) : (Boolean) -> Unit {
    override fun invoke(closed: Boolean) {
        if (closed) {
            onEvent(LogLevel.USER_OTHER)
            onResult(false)
            return
        }
        StoragePermissionHelper.instance.requestPermission(activity) {
            val granted = AppUtils.hasStoragePermission()
            onEvent(if (granted) LogLevel.USER_RETRY else LogLevel.USER_OTHER)
            if (AppUtils.isActivityAlive(activity)) onResult(granted)
        }
    }
}
