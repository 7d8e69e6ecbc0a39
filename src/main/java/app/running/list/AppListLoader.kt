/*
 * Builds the list of user apps for SaverViewModel and posts it through the view model's state.
 * Above API 23 it queries activities matching an intent and filters them by application flags, its
 * own package and SystemAppChecker classification. On older versions it scans numeric /proc
 * directories for Android app processes. Each surviving package becomes a ListItem with its label
 * and icon. The finished list is then stored on the initial state and posted.
 */
package app.running.list

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import app.running.list.model.AppRepository
import app.running.list.model.ListItem
import app.running.list.model.Section
import com.jaredrummler.android.processes.models.AndroidAppProcess
import java.io.File
import java.io.IOException
import java.util.LinkedList

class AppListLoader(private val host: SaverViewModel) {

    fun load() {
        val checker = SystemAppChecker.getInstance()
        TextDecoder.decodeString("")
        val ctx = AppUtils.getApplication()
        val list = LinkedList<ListItem>()

        if (Build.VERSION.SDK_INT > 23) {
            val mainIntent = Intent(TextDecoder.decodeString("")).apply {
                addCategory(TextDecoder.decodeString(""))
            }
            // If the query throws, the result is an empty list, so the loop is skipped and an
            // empty list is still posted.
            val resolves = try {
                val found = ctx.packageManager.queryIntentActivities(mainIntent, 0)
                TextDecoder.decodeString("")
                found
            } catch (e: Throwable) {
                emptyList()
            }

            for (resolve in resolves) {
                try {
                    val pkgInfo = ctx.packageManager.getPackageInfo(
                        resolve.activityInfo.packageName ?: "",
                        0
                    )
                    // skip system, persistent and stopped apps
                    val isSystem = (pkgInfo.applicationInfo.flags and 0x1) > 0
                        || (pkgInfo.applicationInfo.flags and 0x0000008) > 0
                        || (pkgInfo.applicationInfo.flags and 0x00200000) > 0
                    if (isSystem) continue

                    TextDecoder.decodeString("")
                    TextDecoder.decodeString("")

                    if (pkgInfo.packageName == AppUtils.getApplication().packageName) continue
                    // Only packages that SystemAppChecker classifies as AppCategory.OTHER are
                    // kept.
                    if (AppCategory.OTHER != checker.classify(pkgInfo)) continue

                    val label = pkgInfo.applicationInfo.loadLabel(ctx.packageManager).toString()

                    // If the icon lookup throws, a bundled drawable resource is used instead, and
                    // a null from either path drops the app.
                    val icon = try {
                        ctx.packageManager.getApplicationIcon(pkgInfo.packageName)
                    } catch (e: Exception) {
                        ResourcesCompat.getDrawable(AppUtils.getApplication().resources, 0x7f080171, null)
                    }
                    if (icon == null) continue

                    val pkg = pkgInfo.packageName
                    TextDecoder.decodeString("")

                    // Any Throwable in the loop body, such as a package that cannot be found,
                    // skips only that entry.
                    list.add(ListItem(pkg, label, icon))
                } catch (e: Throwable) {

                }
            }
        } else {
            val procs = mutableListOf<AndroidAppProcess>()
            // If /proc cannot be listed, listFiles() returns null and the assertion throws out of
            // load before anything is posted.
            for (procDir in File("/proc").listFiles()!!) {
                if (!procDir.isDirectory) continue
                // Non-numeric entries such as "self" are skipped, while a directory named "1234"
                // becomes pid 1234.
                val pid = try { procDir.name.toInt() } catch (e: NumberFormatException) { continue }
                try {
                    // Directories that are not app processes or cannot be read are dropped by the
                    // two catches.
                    procs.add(AndroidAppProcess(pid))
                } catch (e: AndroidAppProcess.NotAndroidAppProcessException) {
                    // skip
                } catch (e: IOException) {
                    // skip
                }
            }

            TextDecoder.decodeString("")
            // This path applies no flag or classification filter, and a package with several
            // processes yields one item per process.
            for (proc in procs) {
                val pkgInfo = try {
                    // A process name such as "pkg.name:svc" is cut at the first colon to
                    // "pkg.name" to look up its package.
                    ctx.packageManager.getPackageInfo(proc.name.split(":")[0], 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    continue
                }
                val label = pkgInfo.applicationInfo.loadLabel(ctx.packageManager).toString()
                val icon = try {
                    ctx.packageManager.getApplicationIcon(pkgInfo.packageName)
                } catch (e: Exception) {
                    ResourcesCompat.getDrawable(AppUtils.getApplication().resources, 0x7f080171, null)
                }
                if (icon == null) continue

                val pkg = pkgInfo.packageName
                TextDecoder.decodeString("")
                list.add(ListItem(pkg, label, icon))
            }
        }

        val s = host.getState()
        val initial = host.initialState
        AppRepository.instance
        TextDecoder.decodeString("")
        // The list replaces the items on host.initialState rather than on the current state value,
        // and that object is what gets posted.
        initial.items = list
        s.postValue(initial)
    }
}
