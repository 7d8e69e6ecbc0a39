/*
 * If storage permission is held, starts the scan display; otherwise it closes the activity. It
 * first registers the activity's scan listener with the shared cleaner's progress counter and
 * starts the clean. It then gathers path strings into scanPaths, posts pathPoster, animates the
 * header colour, and schedules staged task pauses on the main handler. The final pause is handed
 * StopAnimationAction.
 */
package app.clean.ui

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Environment
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.firebase.AppUtils
import app.cache.task.AppLabels
import app.cleaner.CleanupManager
import app.clean.CacheCleaner
import app.cleaner.CacheController
import app.core.ResourceIds
import app.core.TextDecoder as StringDecoder
import com.quaravik.android.clean.MireRiaMainActivity

internal class ScanStartAction(private val activity: MireRiaMainActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (AppUtils.hasStoragePermission()) {
            StringDecoder.decodeString("")
            MireRiaMainActivity.setupViews(activity)
            val scanListener = activity.scanListener
            val progressCounter = CacheCleaner.getInstance().progressCounter
            // This guard keeps repeated runs from adding the same listener to the counter twice.
            if (!progressCounter.listeners.contains(scanListener)) {
                progressCounter.listeners.add(scanListener)
            }
            StringDecoder.decodeString("")
            // Only the second value of the returned pair is used. It gates path gathering and the
            // count animation.
            val (_, totalStorageSize) = CleanupManager.startClean(activity, 3000L)
            // With a total of zero or less, no paths are gathered, pathPoster is not posted and no
            // count animation starts. The header animation and pauses still run.
            if (totalStorageSize > 0) {
                val context = activity.applicationContext
                StringDecoder.decodeString("")
                for (app in AppLabels.getInstalledApps(context)) {
                    // Each installed app adds one entry: a slash, its package name, then a decoded
                    // suffix.
                    activity.scanPaths.add("/" + app.packageName + StringDecoder.decodeString(""))
                }
                val externalStorage = Environment.getExternalStorageDirectory()
                StringDecoder.decodeString("")
                // listFiles returns null when the directory cannot be listed, which leaves only
                // the app entries.
                val files = externalStorage.listFiles()
                if (files != null) {
                    // The walk goes only one level deep. A top-level directory adds "dir/child"
                    // for each direct child, a top-level file adds its bare name, and an empty or
                    // unreadable directory adds nothing.
                    for (file in files) {
                        if (file.isDirectory) {
                            val subFiles = file.listFiles()
                            if (subFiles != null) {
                                for (subFile in subFiles) {
                                    activity.scanPaths.add("${file.name}/${subFile.name}")
                                }
                            }
                        } else {
                            val name = file.name
                            StringDecoder.decodeString("")
                            activity.scanPaths.add(name)
                        }
                    }
                }
                activity.mainHandler.post(activity.pathPoster)
            }
            // The previous animator is stopped before the field is replaced, so two animators
            // never run on the header at once through this path.
            AppUtils.cancelAnimator(activity.headerAnimator)
            val header = activity.findViewById<ConstraintLayout>(ResourceIds.cl_header)
            // An int property, whose name is decoded at runtime, is animated through the four
            // listed RGB colours.
            activity.headerAnimator = ObjectAnimator.ofInt(header,
                StringDecoder.decodeString(""),
                Color.rgb(0, 115, 255), Color.rgb(125, 74, 235),
                Color.rgb(221, 55, 143), Color.rgb(234, 56, 56))
            activity.headerAnimator?.apply {
                setDuration(3000L)
                // With repeatCount 1 and REVERSE, there is one 3000 ms pass forward and one back,
                // about 6000 ms in total. ArgbEvaluator blends the ints as colour channels rather
                // than as plain numbers.
                repeatCount = 1
                setEvaluator(ArgbEvaluator())
                repeatMode = ValueAnimator.REVERSE
                // Every frame's animator is passed to updateStatusBar.
                addUpdateListener { MireRiaMainActivity.updateStatusBar(activity, it) }
                start()
            }
            val handler = activity.mainHandler
            val onComplete = StopAnimationAction(activity)
            // Pauses are spaced 500 ms apart. With the cache option, cache runs at 750 ms and
            // system at 1250 ms; otherwise app runs at 1250 ms. Media follows at 1750 ms in both
            // cases.
            if (activity.showCacheOption) {
                handler.postDelayed({ MireRiaMainActivity.pauseCacheTask(activity) }, 750L)
                handler.postDelayed({ MireRiaMainActivity.pauseSystemTask(activity) }, 1250L)
            } else {
                handler.postDelayed({ MireRiaMainActivity.pauseAppTask(activity) }, 1250L)
            }
            handler.postDelayed({ MireRiaMainActivity.pauseMediaTask(activity) }, 1750L)
            // Both branches end at 2750 ms with a pause call that is given StopAnimationAction;
            // the ad pause at 2250 ms is added only with the system option.
            if (activity.showSystemOption) {
                handler.postDelayed({ MireRiaMainActivity.pauseAdTask(activity) }, 2250L)
                handler.postDelayed({ MireRiaMainActivity.pauseLogTaskThen(onComplete, activity) }, 2750L)
            } else {
                handler.postDelayed({ MireRiaMainActivity.pauseTempTaskThen(onComplete, activity) }, 2750L)
            }
            if (totalStorageSize > 0) {
                // The count animation gets the same total that gated path gathering above.
                activity.startCountAnimation(totalStorageSize)
            }
        } else {
            StringDecoder.decodeString("")
            activity.finish()
        }
    }
}
