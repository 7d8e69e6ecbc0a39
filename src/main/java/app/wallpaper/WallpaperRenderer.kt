/*
 * Base for wallpaper renderers. It holds the surface holder, the screen size in pixels read once
 * at construction, and two vertical thresholds derived from that size. It picks a storage
 * directory lazily on the first read of cacheDir and leaves the surface and visibility callbacks
 * to subclasses; touch and saveRecord do nothing by default.
 */
package app.wallpaper

import android.os.Environment
import android.view.MotionEvent
import android.view.SurfaceHolder
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import java.io.File

abstract class WallpaperRenderer(surfaceHolder: SurfaceHolder) : WallpaperAnimator {

    protected val screenWidth = AppUtils.getApplication().resources.displayMetrics.widthPixels
    protected val screenHeight = AppUtils.getApplication().resources.displayMetrics.heightPixels
    protected val surfaceHolder: SurfaceHolder

    /**
     * Example: on a 2000 px tall screen, halfHeight is 1000 and lowerLimit is 1600.
     */
    protected val halfHeight = (.5 * screenHeight).toFloat()
    protected val lowerLimit = (.8 * screenHeight).toFloat()

    val cacheDir: File
        get() = cacheDirLazy.value

    /**
     * Computed on the first read of cacheDir, not at construction.
     */
    private val cacheDirLazy =
        lazy {
            var cacheDir: File?

            if (TextDecoder.decode("") != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
                cacheDir = AppUtils.getApplication().cacheDir
            } else {
                cacheDir = AppUtils.getApplication().externalCacheDir
            }

            var cacheDir1: File? = null

            try {
                // A non-null external files dir, or else the internal files dir, replaces the
                // earlier choice; a thrown error keeps it.
                val wallDirPath: File? = AppUtils.getApplication().getExternalFilesDir(null)
                if (wallDirPath == null) {
                    cacheDir1 = AppUtils.getApplication().filesDir
                } else cacheDir1 = wallDirPath
            } catch (th: Throwable) {
                // keep the cache directory chosen above
            }

            if (cacheDir1 != null) {
                cacheDir = cacheDir1
            }

            // Throws if every candidate was null; the decoded suffix is appended to the chosen
            // path.
            File(cacheDir!!.path + TextDecoder.decode(""))
        }

    init {
        this.surfaceHolder = surfaceHolder
    }

    override fun onTouch(event: MotionEvent) {
    }

    // state kept when the engine is destroyed
    open fun saveRecord() {
    }

    abstract fun onSurfaceCreated(holder: SurfaceHolder)

    abstract fun onSurfaceChanged(holder: SurfaceHolder)

    abstract fun onSurfaceDestroyed(holder: SurfaceHolder)

    abstract fun onVisibilityChanged(visible: Boolean)
}
