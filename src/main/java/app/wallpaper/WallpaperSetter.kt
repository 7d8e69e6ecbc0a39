/*
 * Sets the system wallpaper from an image stored under the app's files directory, or clears it
 * when that file is absent, then resets MainActivity.wallpaperUpdating.
 */
package app.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.BitmapFactory
import app.core.TextDecoder
import com.quaravik.android.main.MainActivity
import java.io.File

// ─────────────────────────────────────────────────────────────
// WALLPAPER SETTER (утилитный класс)
// ─────────────────────────────────────────────────────────────
class WallpaperSetter(private val activity: Activity) {
    fun setWallpaper() {
        val wpm = WallpaperManager.getInstance(activity)

        try {
            // The path is plain string concatenation, so the decoded suffix must start with its
            // own separator.
            val f = File(activity.filesDir.path + TextDecoder.decode(""))
            if(f.exists()) {
                val bitmap = BitmapFactory.decodeFile(f.absolutePath.toString())
                wpm.setBitmap(bitmap)
            } else wpm.clear()
        } catch (_: Exception) {
        }

        // Sits outside the try, so the flag is cleared even when decoding or setting the bitmap
        // throws.
        MainActivity.wallpaperUpdating.set(false)
    }
}
