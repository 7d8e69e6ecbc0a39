/*
 * Writes the bitmap as a PNG to the file at owner.cacheDir, creating parent directories first. An
 * existing file makes save return at once, so it is never overwritten, and every exception is
 * ignored.
 */
package app.wallpaper

import android.graphics.Bitmap
import java.io.BufferedOutputStream
import kotlinx.coroutines.CoroutineScope

class BitmapSaver(
    private val scope: CoroutineScope,
    private val owner: LiveWallpaperEngine,
    private val bitmap: Bitmap
) {

    fun save()
    {
        if (owner.cacheDir.exists()) return
        var fos: BufferedOutputStream?=null
        try
        {
            owner.cacheDir.parentFile?.mkdirs()
            owner.cacheDir.createNewFile()
            fos = BufferedOutputStream(owner.cacheDir.outputStream())
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
        }catch (e:Exception)
        {
        }finally {
            try {
                if (fos != null) fos.close()
            }catch (e:Exception)
            {
            }
        }
    }
}
