/*
 * Records storage scan size and duration events for a scan type, but only while the app holds
 * storage permission. Each logging call first checks permission, then consumes a per-type
 * first-run flag from a private SharedPreferences file, then probes access to the Android data
 * folder. Total storage size is worked out once per process and cached in memory. Top-level
 * functions forward to the singleton.
 */
package app.preferences

import android.Manifest
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.core.content.ContextCompat

object StorageScan {

    /**
     * Stays null, and is retried on the next logTotalSize call, whenever both size sources fail or
     * report zero.
     */
    private var cachedTotalSize: Long? = null

    /**
     * The file name comes from the package name's hash plus a suffix, so it is fixed per package;
     * it holds one boolean per key.
     */
    private val prefs: SharedPreferences = app.util2.AppUtils.getApplication().getSharedPreferences(
        app.util2.AppUtils.getApplication().packageName.hashCode().toString() + "time",
        Context.MODE_PRIVATE
    )

    private val externalDataUri: Uri = android.net.Uri.parse(
        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A%2FAndroid%2Fdata"
    )

    @JvmStatic
    fun logTotalSize(type: String, totalSize: Long) {
        // Returning here leaves the first-run flag unconsumed, so a type seen without permission
        // still counts as first later.
        if (!hasStoragePermission()) return
        // The key is the prefix plus the type, e.g. type "photo" gives "totalScanSizephoto", so
        // size and duration flags are independent.
        val first = if (takeFirstRun("totalScanSize$type")) "1" else "0"
        hasAndroidDataAccess()

        if (cachedTotalSize == null) {
            cachedTotalSize = run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val stats = app.util2.AppUtils.getApplication().getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                        // The byte count is divided by 1000 and multiplied by 1024, e.g.
                        // 64,000,000,000 becomes 65,536,000,000; only a positive value returns
                        // early.
                        val total = (stats.getTotalBytes(app.util2.AppUtils.getApplication().applicationInfo.storageUuid) / 1000.0 * 1024.0).toLong()
                        if (total > 0L) return@run total
                    } catch (t: Throwable) {
                        // fall back to StatFs
                    }
                }
                try {
                    // The fallback for older releases or a failed stats query; zero or an
                    // exception gives null.
                    val total = StatFs(Environment.getExternalStorageDirectory().absolutePath).totalBytes
                    if (total > 0L) total else null
                } catch (t: Throwable) {
                    null
                }
            }
        }

        // Debug message, built lazily and not emitted
        val message: () -> String = {
            "total scan size, type:$type, size:${totalSize / 1024L}KB, first:$first"
        }
    }

    @JvmStatic
    fun logScanDuration(type: String, duration: Long) {
        if (!hasStoragePermission()) return
        val first = if (takeFirstRun("totalScanDuration$type")) "1" else "0"
        hasAndroidDataAccess()

        // Debug message, built lazily and not emitted
        val message: () -> String = {
            "total scan duration, type:$type, time:$duration, first:$first"
        }
    }

    private fun hasAndroidDataAccess(): Boolean {
        // Below API 30 access is assumed; from then on DocumentFile readability decides, and null
        // or any throwable becomes false.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) true else try {
            androidx.documentfile.provider.DocumentFile.fromTreeUri(app.util2.AppUtils.getApplication(), externalDataUri)?.canRead()
        } catch (o: Throwable) {
            null
        } ?: false
    }

    /** Returns true the first time [key] is seen, and remembers it. */
    fun takeFirstRun(key: String): Boolean {
        // An unseen key defaults to true and is then stored as false, so only the first call per
        // key returns true; apply() writes in the background.
        return prefs.getBoolean(key, true).also {
            if (it) prefs.edit().putBoolean(key, false).apply()
        }
    }

    /** Writes the first-run flags still pending on disk. */
    fun flushPending() {
        // commit() blocks until the write finishes.
        prefs.edit().commit()
    }

    @JvmStatic
    fun hasStoragePermission(): Boolean {
        return try {
            // API 30 and up needs all-files access; older releases need the write-storage runtime
            // grant, and any exception counts as denied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                ContextCompat.checkSelfPermission(
                    app.util2.AppUtils.getApplication(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            }
        } catch (t: Throwable) {
            false
        }
    }
}

fun logTotalSize(type: String, totalSize: Long) = StorageScan.logTotalSize(type, totalSize)

fun logScanDuration(type: String, duration: Long) = StorageScan.logScanDuration(type, duration)

fun takeFirstRun(key: String): Boolean = StorageScan.takeFirstRun(key)

fun flushPending() = StorageScan.flushPending()

fun hasStoragePermission(): Boolean = StorageScan.hasStoragePermission()
