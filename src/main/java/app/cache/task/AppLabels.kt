package app.cache.task

import android.content.Context
import android.content.pm.ApplicationInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * The installed apps (needs QUERY_ALL_PACKAGES from API 30) and their labels, cached by package.
 */
object AppLabels {

    private val labels = ConcurrentHashMap<String, String>()

    /** Every installed app, read fresh from the package manager. */
    @JvmStatic
    fun getInstalledApps(context: Context): List<ApplicationInfo> =
        try {
            context.packageManager.getInstalledApplications(0)
        } catch (e: Exception) {
            emptyList()
        }

    /** The apps the junk scan looks at: all installed apps but this one. */
    @JvmStatic
    fun getAppList(context: Context): List<ApplicationInfo> =
        getInstalledApps(context).filter { it.packageName != context.packageName }

    /** The app's label, or the package name when it is not installed. */
    @JvmStatic
    fun getLabel(context: Context, packageName: String): String =
        labels.getOrPut(packageName) {
            try {
                val pm = context.packageManager
                pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
            } catch (e: Exception) {
                packageName
            }
        }
}
