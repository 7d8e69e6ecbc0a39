package app.core

import android.content.Context
import app.util2.AppUtils

/**
 * The application context and version for code that has no context of its own.
 */
object AppGlobals {
    @JvmStatic
    val context: Context
        get() = AppUtils.globalApp

    @JvmStatic
    fun getAppVersion(): String = AppUtils.versionName ?: ""
}
