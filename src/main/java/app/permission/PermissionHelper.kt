package app.permission

import android.app.Activity

/** Asks for the storage (all-files / tree) access the cleaners need; the callback gets the answer. */
object PermissionHelper {
    @JvmField
    val instance = this

    @JvmStatic
    fun requestPermission(activity: Activity, callback: (Boolean) -> Unit) {
        StoragePermissionHelper.instance.requestPermission(activity, callback)
    }

    /** Answers at once when access is already granted, otherwise asks. */
    @JvmStatic
    fun checkAndRequest(activity: Activity, callback: (Boolean) -> Unit) {
        if (StoragePermissionHelper.instance.hasStoragePermission()) callback(true)
        else requestPermission(activity, callback)
    }
}
