package app.permission

import android.app.Activity
import app.analytics.firebase.AppUtils

/**
 * The answer of the storage-permission dialog: logs it through [onEvent] and goes on through [onResult]
 * once the storage can be read.
 */
class PermissionCheckCallback(
    private val onResult: (Boolean) -> Unit,
    private val onEvent: (LogLevel) -> Unit,
    private val activity: Activity
) : (Boolean) -> Unit {
    override fun invoke(agreed: Boolean) {
        onEvent(if (agreed) LogLevel.USER_RETRY else LogLevel.USER_OTHER)
        if (agreed && AppUtils.isActivityAlive(activity)) {
            onResult(AppUtils.hasStoragePermission())
        }
    }
}
