/*
 * For entries tagged CLEANALL_APK, reads the archive whose path is in srcType through the package
 * manager and sets item.realDesc to the app's label. When the archive has no label resource id,
 * the package manager supplies the label directly. Otherwise a Resources object is built over the
 * archive's own assets through reflection, and the label string is resolved from it. Failures at
 * each step are caught, so realDesc keeps its previous value.
 */
package app.analyzer

import android.content.res.AssetManager
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import app.storage.model.CacheItem
import app.util2.AppUtils

object ApkAnalyzer {
    @JvmStatic
    fun applyApkInfo(item: CacheItem, tag: String, srcType: String) {
        // Any other tag returns at once and leaves item unchanged.
        if (tag == "CLEANALL_APK") {
            val ctx = AppUtils.application
            val pm = ctx.packageManager
            // Archive parsing is serialized on the Sentinel.INSTANCE lock. An empty path, or a
            // parse that throws, gives null info.
            val info = synchronized(Sentinel.INSTANCE) { 
                if (TextUtils.isEmpty(srcType)) null 
                else try { pm.getPackageArchiveInfo(srcType, 0) } catch (_: Exception) { null }
            }
            var pkgName: String? = null
            var r: Resources? = null
            try {
                if (info != null) {
                    pkgName = info.packageName
                    // A labelRes of 0 means there is no label resource id, so getApplicationLabel
                    // takes the label from the application info itself.
                    if (info.applicationInfo.labelRes == 0) {
                        item.realDesc = pm.getApplicationLabel(info.applicationInfo).toString()
                        info.applicationInfo.loadIcon(pm)
                    } else {
                        try {
                            // addAssetPath is reached through reflection on a fresh AssetManager
                            // pointed at the archive. Any failure is logged and leaves r null, so
                            // the label is not set.
                            val acc = Class.forName("android.content.res.AssetManager")
                            val obj = acc.newInstance()
                            acc.getMethod("addAssetPath", String::class.java).invoke(obj, srcType)
                            val res = ctx.resources
                            // Display metrics and configuration are taken from this app's
                            // resources, so the string resolves for the current device settings.
                            r = Resources(obj as AssetManager, res.displayMetrics, res.configuration)
                        } catch (e: Throwable) {
                            Log.e("ApkAnalyzer", "Class.forName(\"android.content.res.AssetManager\") error", e)
                        }
                        try {
                            // labelRes is an id within the archive's resources, so it is looked up
                            // in r and not in ctx.resources.
                            if (r != null) item.realDesc = r.getString(info.applicationInfo.labelRes)
                            try { if (r != null) r.getDrawable(info.applicationInfo.icon) } catch (_: Throwable) {}
                        } catch (_: Exception) {
                        } finally {
                            // Closes the asset manager opened over the archive, even when the
                            // lookups above throw.
                            try { r?.assets?.close() } catch (_: Throwable) {}
                        }
                    }
                }
            } catch (_: Exception) {}
            if (pkgName != null) {
                try {
                    val pi = pm.getPackageInfo(pkgName, 0)
                    if (pi != null) {
                        val applicationInfo = pi.applicationInfo
                    }
                } catch (_: Exception) {}
            }
        }
    }
}
