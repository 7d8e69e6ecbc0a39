package app.wallpaper

import android.app.AppOpsManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import app.analytics.firebase.AppUtils
import com.quaravik.android.main.MainActivity
import com.quaravik.android.wallpaper.WallpaperAnimActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveWallpaperEngineTest {

    /** The wallpaper window's surface as the system hands it to the engine. */
    private open class Holder : SurfaceHolder {
        private val surface = Surface(SurfaceTexture(0))
        override fun getSurface(): Surface = surface
        override fun lockCanvas(): Canvas = surface.lockCanvas(null)
        override fun lockCanvas(dirty: Rect?): Canvas = surface.lockCanvas(dirty)
        override fun unlockCanvasAndPost(canvas: Canvas) = surface.unlockCanvasAndPost(canvas)
        override fun getSurfaceFrame(): Rect = Rect()
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun isCreating(): Boolean = false
        @Deprecated("") override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
    }

    private fun touch(engine: LiveWallpaperEngine, action: Int, x: Float, y: Float) =
        engine.onTouch(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun aDragMovesTheBallAndATapOnItOpensTheAnimationScreenWhichThenOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // The app's idle notification refresh asks for all-files access (read for the first storage volume).
        ShadowEnvironment.addExternalDir("volume0")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)
        val holder = Holder()
        val engine = LiveWallpaperEngine(holder)
        engine.onSurfaceCreated(holder)
        engine.onSurfaceChanged(holder)
        engine.onVisibilityChanged(true)

        // The 46 dp ball stands at the right, its bottom at 70 % of the screen height.
        val metrics = app.resources.displayMetrics
        val size = AppUtils.dpToPx(46)
        val x = metrics.widthPixels - size * 0.755f + size / 2f
        val top = metrics.heightPixels * 0.7f - size

        // A drag moves it up and opens nothing.
        touch(engine, MotionEvent.ACTION_DOWN, x, top + size / 2f)
        touch(engine, MotionEvent.ACTION_MOVE, x, top + size / 2f - 20f)
        touch(engine, MotionEvent.ACTION_UP, x, top + size / 2f - 20f)
        assertNull(shadowOf(app).nextStartedActivity)

        // A tap where it now stands opens the animation screen in a new task, with the ball's place.
        touch(engine, MotionEvent.ACTION_DOWN, x, top + size / 2f - 20f)
        touch(engine, MotionEvent.ACTION_UP, x, top + size / 2f - 20f)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WallpaperAnimActivity::class.java.name, started.component?.className)
        assertTrue(started.flags and android.content.Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals((top - 20f).toInt(), StageRegistry.frameCount)

        // The screen slides in, and 3 s after that opens the app and goes (the route extra's name is hidden,
        // so the route itself does not reach MainActivity).
        val activity = Robolectric.buildActivity(WallpaperAnimActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAnimatedWallpaperDrawsItsTitleAlikeEveryFrame() {
        val firstTextSizes = mutableListOf<Float>()
        var frameStarted = false
        val canvas = object : Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                if (frameStarted) firstTextSizes.add(paint.textSize)
                frameStarted = false
            }
        }
        val engine = AnimatedWallpaperEngine(object : Holder() {
            override fun lockCanvas(): Canvas = canvas.also { frameStarted = true }
            override fun unlockCanvasAndPost(canvas: Canvas) {}
        })
        engine.isPlaying()
        engine.isPlaying()
        assertEquals(2, firstTextSizes.size)
        assertEquals(firstTextSizes[0], firstTextSizes[1])
    }
}
