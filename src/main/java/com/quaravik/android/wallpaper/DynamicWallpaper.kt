/*
 * Runs a live wallpaper and opens the system picker with this service preselected. The service
 * keeps a weak reference to its newest engine and marks the previous engine as superseded when it
 * creates a new one. An engine chooses a preview or full renderer in onCreate and starts its
 * FrameThread once the surface exists. Visibility changes pause or resume that thread, and it is
 * rebuilt if it has died. The static launchedFromSettings flag is set by launchWallpaperPicker and
 * read later when an engine logs its analytics source. StageRegistry.enabled is switched on by
 * full engines and off when the service is destroyed.
 */
package com.quaravik.android.wallpaper

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.service.wallpaper.WallpaperService
import android.text.format.DateUtils
import android.view.MotionEvent
import android.view.SurfaceHolder
import app.analytics.firebase.AppUtils as AppContextProvider
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder as StringDecoder
import app.base.loadIntPref as readIntPref
import app.base.getLongPref as readLongPref
import app.base.saveIntPref as writeIntPref
import app.base.putLongPref as writeLongPref
import app.wallpaper.AnimatedWallpaperEngine
import app.wallpaper.FrameThread
import app.wallpaper.StageRegistry
import app.wallpaper.LiveWallpaperEngine as StageRenderer
import app.wallpaper.WallpaperRenderer
import com.quaravik.android.R
import java.lang.ref.WeakReference

/**
 * Live wallpaper service. Each engine drives a [WallpaperRenderer]
 * on its own [FrameThread].
 */
class DynamicWallpaper : WallpaperService() {

    override fun onCreateEngine(): Engine {
        // The old engine is flagged before it is replaced, so its onDestroy can tell it was
        // superseded.
        engineRef.get()?.superseded = true
        val engine = WallpaperEngine()
        engineRef = WeakReference(engine)
        return engine
    }

    /**
     * Held weakly, so the service does not keep an engine alive after the system releases it.
     */
    var engineRef: WeakReference<WallpaperEngine> = WeakReference(null)

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag that non-preview engines set in onCreate.
        StageRegistry.enabled = false
    }

    /** Drives a [WallpaperRenderer]. Owns the [FrameThread]. */
    inner class WallpaperEngine : Engine() {

        lateinit var renderer: WallpaperRenderer
        lateinit var renderThread: FrameThread
        var superseded = false

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            StringDecoder.decodeString("")
            super.onCreate(surfaceHolder);

            // Select appropriate renderer
            if (isPreview) {
                // Preview engines get the animated renderer, with no touch events, no analytics
                // and no StageRegistry change.
                renderer = AnimatedWallpaperEngine(surfaceHolder)
            } else {
                if (launchedFromSettings) {
                    val source = StringDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(StringDecoder.decodeString(""), source)
                    FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)
                } else {
                    val source = StringDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(StringDecoder.decodeString(""), source)
                    FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)
                }
                // Touch is enabled only for this renderer. WallpaperService engines receive no
                // touch events unless they opt in.
                renderer = StageRenderer(surfaceHolder)
                setTouchEventsEnabled(true)
                StageRegistry.enabled = true
            }

            // The renderer gets the holder in onCreate, while the thread is only built here and
            // started in onSurfaceCreated.
            renderer.onSurfaceCreated(surfaceHolder)
            renderThread = FrameThread(renderer)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            StringDecoder.decodeString("")
            super.onSurfaceCreated(holder)
            renderer.onSurfaceChanged(holder)
            // A Java Thread can be started only once, so this runs only while the thread is still
            // NEW. The lock keeps two calls from both starting it.
            synchronized(this) {
                if (renderThread.state == Thread.State.NEW) {
                    renderThread.start()
                }
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            StringDecoder.decodeString("")
            super.onSurfaceDestroyed(holder)
            renderer.onSurfaceDestroyed(holder)
            // After quit, a later visible change that finds the thread no longer alive builds a
            // new one.
            renderThread.quit()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            renderer.onVisibilityChanged(visible)
            if (visible) {
                // A finished thread cannot be restarted, so a new FrameThread is created. A live
                // thread is just resumed.
                if (!renderThread.isAlive) {
                    renderThread = FrameThread(renderer)
                    renderThread.start()
                } else {
                    renderThread.setRunning(true)
                }
            } else {
                // Hiding pauses the thread but keeps it alive for the next resume.
                renderThread.setRunning(false)
            }
        }

        override fun onTouchEvent(event: MotionEvent) {
            StringDecoder.decodeString("")
            super.onTouchEvent(event)
            renderer.onTouch(event)
        }

        override fun onDestroy() {
            super.onDestroy()
            // A failing save is ignored so that engine teardown still completes.
            runCatching { renderer.saveRecord() }
            if (!superseded && !isPreview) {
            }
        }
    }

    companion object {

        // Set on each picker launch; selects which source is reported
        var launchedFromSettings = false

        /**
         * Opens the system live-wallpaper picker with this service preselected.
         * Returns false when no activity handles the picker or it fails to start.
         */
        fun launchWallpaperPicker(activity: Activity, fromSettings: Boolean = false): Boolean {
            launchedFromSettings = fromSettings

            val pkm = activity.packageManager

            // The component extra preselects this service in the picker.
            val intent = Intent(StringDecoder.decodeString(""))
            intent.putExtra(
                StringDecoder.decodeString(""),
                ComponentName(activity, DynamicWallpaper::class.java)
            )
            // If no activity resolves the intent, the method shows the error and returns false
            // without starting anything.
            if (intent.resolveActivity(pkm) != null) {
                var started = true
                try {

                    // Navigate to wallpaper
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    started = false
                }
                if (started) {
                    try {

                        // Record the day of last use and how often the picker was opened that day
                        val lastUsedKey = StringDecoder.decodeString("")
                        val countKey = StringDecoder.decodeString("")
                        // The timestamp is written only on the first open of a day. Later opens
                        // that day raise the count but keep that first time. With the default 0,
                        // isToday is false, so the first open ever stores now and count 1. A
                        // second open that day makes it 2.
                        val now = System.currentTimeMillis()
                        val previousMillis = readLongPref(lastUsedKey, 0L)
                        if (DateUtils.isToday(previousMillis)) {
                            val count = readIntPref(countKey, 0)
                            writeIntPref(countKey, count + 1)
                        } else {
                            writeLongPref(lastUsedKey, now)
                            writeIntPref(countKey, 1)
                        }

                        if (launchedFromSettings) {
                            val source = StringDecoder.decodeString("")
                            val bundle = Bundle()
                            bundle.putString(StringDecoder.decodeString(""), source)
                            FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)
                        } else {
                            val source = StringDecoder.decodeString("")
                            val bundle = Bundle()
                            bundle.putString(StringDecoder.decodeString(""), source)
                            FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)
                        }

                        return true
                    } catch (ignored: Exception) {
                    }
                }
                // This is reached in two cases. When startActivity threw, started is false, so the
                // method returns false. When the picker started but recording or logging threw,
                // the error is still shown, but the method returns true.
                AppContextProvider.showWallpaperError(R.string.wallpaper_error)
                return started
            } else {
                AppContextProvider.showWallpaperError(R.string.wallpaper_error)
            }
            return false
        }
    }

}
