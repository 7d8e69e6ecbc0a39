package app.permission

/** Runtime permission checks under the name the status notification uses. */
object RuntimePermissionManager {
    @JvmStatic
    fun hasNotificationPermission(): Boolean = StoragePermissionHelper.instance.hasNotificationPermission()
}
