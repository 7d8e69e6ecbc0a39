/*
 * Draws a live wallpaper onto a SurfaceHolder: a full-screen background bitmap, plus a small
 * square frame near the right edge that holds either a Lottie animation, a wave progress drawable
 * or an arrow icon. isPlaying paints the background once, getting it from loadWallpaper.
 * loadWallpaper tries a file at cacheDir, then the system wallpaper file, then the wallpaper
 * drawable, then a bundled default, and center-crops the result to the canvas. After that, start
 * repaints either the bounds rectangle or the whole surface. Touches go through a TouchDetector
 * that shares the frame and calls back into onStart and onMove, and a local broadcast receiver
 * drives onVisibilityChanged.
 */
package app.wallpaper

import android.animation.ValueAnimator
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.base.getLongPref
import app.base.putLongPref
import app.core.TextDecoder
import app.receiver2.AppInfo
import app.view.fixed.FixedSizeView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class LiveWallpaperEngine(holder: SurfaceHolder) :
    WallpaperRenderer(holder),
    GestureListener {

    private var wallpaperBitmap: Bitmap? = null
    private var cachedBitmap: Bitmap? = null
    private val paint = Paint()
    /**
     * Painted over the whole surface by start whenever wallpaperBitmap is still null, that is,
     * before isPlaying has loaded a background.
     */
    private val fallbackColor = ContextCompat.getColor(AppUtils.getApplication(), R.color.wallpaper_bg_fallback)

    /**
     * Square of side dpToPx(46) whose left edge sits 0.755 sides in from the right of the screen
     * and whose bottom is at 70% of the screen height. For example, with a side of 138 px on a
     * 1080×2400 screen: left ≈ 975.8, right ≈ 1113.8, bottom 1680, top 1542, so about a quarter of
     * the square lies past the right edge.
     */
    private val frame = run {
        val fs = FloatRect()
        val size = AppUtils.dpToPx(46)
        fs.left = screenWidth - size * 0.755f
        fs.bottom = (screenHeight + 0) * 0.7f
        fs.right = fs.left + size
        fs.top = fs.bottom - size
        fs
    }

    /**
     * Dirty rectangle passed to lockCanvas while the Lottie animation runs. It starts as the
     * frame, and the shown code only ever grows it, through the union in onMove.
     */
    private val bounds = Rect(
        frame.left.toInt(),
        frame.top.toInt(),
        frame.right.toInt(),
        frame.bottom.toInt()
    )

    /**
     * Drawn at the frame when AppInfo.level is above zero; its progress is set by the animator and
     * by sizeListener.
     */
    private val animDrawable = run {
        val wave = WaveProgressDrawable()
        wave.setBounds(
            frame.left.toInt(), frame.top.toInt(),
            frame.right.toInt(), frame.bottom.toInt()
        )
        wave
    }

    /**
     * View handed to the Lottie drawable as its Drawable.Callback in bindDrawable.
     */
    private val drawableCallback = FixedSizeView(AppUtils.getApplication(), null)

    /**
     * Gets the very frame object that onMove mutates, with this engine as its gesture listener.
     */
    private val touchHandler = TouchDetector(frame, this)

    /**
     * Loops forever once played. The composition loads asynchronously, and until its listener
     * calls bindDrawable the drawable has none, which start detects through a negative intrinsic
     * width.
     */
    private val animatedDrawable = run {
        val dr = LottieDrawable()
        dr.setImagesAssetsFolder(TextDecoder.decode(""))
        dr.repeatCount = ValueAnimator.INFINITE
        LottieCompositionFactory.fromAsset(AppUtils.getApplication(), TextDecoder.decode("")).addListener { bindDrawable(dr, this, it) }
        dr
    }

    /**
     * Created on first access, by isReady or onVisibilityChanged. The update listener casts
     * animatedValue to Int, so the animator must be given int values before it is started.
     */
    private val animator = lazy {
        val an = ValueAnimator()
        an.duration = 2000
        an.interpolator = LinearInterpolator()
        an.addUpdateListener {
            animDrawable.setProgress(it.animatedValue as Int)
        }
        an
    }

    /**
     * Releases only cachedBitmap; wallpaperBitmap stays in use for later frames. Clearing the
     * field makes a second call a no-op.
     */
    override fun stop() {
        cachedBitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
            cachedBitmap = null
        }
    }

    /**
     * Returns false without drawing if the surface is invalid or cannot be locked. Otherwise it
     * loads the background, keeps it in wallpaperBitmap for start, and draws it once. The finally
     * block posts the canvas even when drawing throws, because a locked canvas must be released
     * before the next lockCanvas.
     */
    override fun isPlaying(): Boolean {
        val surface = surfaceHolder.surface
        if (surface == null || !surface.isValid) {
            return false
        }

        val canvas = surfaceHolder.lockCanvas()
        if (canvas == null) {
            return false
        }

        val width = canvas.width
        val height = canvas.height

        val wallpaperData = loadWallpaper(width, height)
        wallpaperBitmap = wallpaperData.second
        val result = kotlin.runCatching {
            try {
                canvas.drawBitmap(wallpaperData.second, 0f, 0f, paint)
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas)
            }
        }.onFailure {
            val now = System.currentTimeMillis()
            // only when the stored time is more than two hours old
            if (now - getLongPref(TextDecoder.decode(""), 0L) > TimeUnit.HOURS.toMillis(2)) {
                putLongPref(TextDecoder.decode(""), System.currentTimeMillis())
            }
        }

        return result.isSuccess
    }

    /**
     * The first value in the pair tells which source won: 0 for the cache file, 1 for the system
     * wallpaper file, 2 for the wallpaper drawable, 3 for the bundled default. isPlaying only uses
     * the bitmap. A failure reading the cache is swallowed, so the other sources are still tried.
     */
    private fun loadWallpaper(width: Int, height: Int): Pair<Int, Bitmap> {
        try {
            if (cacheDir.exists()) {
                BitmapFactory.decodeFile(cacheDir.path)?.let { return Pair(0, it) }
            }
        } catch (e: Exception) {
        }

        var type = 0
        var bitmap: Bitmap? = null

        val wallpaperManager = WallpaperManager.getInstance(AppUtils.getApplication())
        val options = BitmapFactory.Options()
        // With this flag set, the first decode only fills outWidth and outHeight.
        // calculateInSampleSize then clears it, so the second decode returns pixels scaled down by
        // a power of two.
        options.inJustDecodeBounds = true

        // getWallpaperFile exists only from API 24, so older devices start at the drawable source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            var file: ParcelFileDescriptor? = null
            try {
                file = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)
            } catch (e: Exception) {
            }

            if (file != null) {
                type = 1
                val fileDescriptor = file.fileDescriptor
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                options.calculateInSampleSize(width, height)
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            }
        }

        if (bitmap == null) {
            try {
                val wallpaperDrawable = wallpaperManager.drawable
                if (wallpaperDrawable is BitmapDrawable) {
                    type = 2
                    bitmap = wallpaperDrawable.bitmap
                }
            } catch (e: Throwable) {
            }
        }

        if (bitmap == null) {
            type = 3
            BitmapFactory.decodeResource(
                AppUtils.getApplication().resources,
                app.view.R.drawable.default_wallpaper,
                options
            )
            options.calculateInSampleSize(width, height)
            bitmap = BitmapFactory.decodeResource(
                AppUtils.getApplication().resources,
                app.view.R.drawable.default_wallpaper,
                options
            )
        }

        // Non-null here unless decoding the bundled default also returned null.
        val source = bitmap!!
        // Center-crops to the canvas aspect ratio, then scales to the canvas width. Example:
        // canvas 1080×2400 (ratio 0.45) and source 1920×1080 (ratio 1.78). Since 0.45 < 1.78, x =
        // (1920 − 486) / 2 = 717 and the crop is 486×1080. The scale is 1080 / 486 ≈ 2.22, giving
        // 1080×2400. A source taller than the screen ratio is cropped vertically by y instead.
        val finalBitmap = kotlin.runCatching {
            if (source.width != width || source.height != height) {
                val screenRatio = width / height.toFloat()
                val bitmapRatio = source.width / source.height.toFloat()
                var x = 0
                var y = 0
                var widthDiff = source.width
                var heightDiff = source.height

                if (screenRatio < bitmapRatio) {
                    x = ((source.width - source.height * screenRatio) / 2).toInt()
                    widthDiff = (source.height * screenRatio).toInt()
                } else {
                    y = ((source.height - source.width / screenRatio) / 2).toInt()
                    heightDiff = (source.width / screenRatio).toInt()
                }

                val matrix = Matrix()
                val scale = width / widthDiff.toFloat()
                matrix.preScale(scale, scale)
                Bitmap.createBitmap(source, x, y, widthDiff, heightDiff, matrix, false)
            } else {
                source
            }
        }.getOrElse {
            BitmapFactory.decodeResource(AppUtils.getApplication().resources, app.view.R.drawable.wallpaper_area)
        }

        // Saving runs on the IO dispatcher, so the draw in isPlaying does not wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            BitmapSaver(this, this@LiveWallpaperEngine, finalBitmap).save()
        }

        return Pair(type, finalBitmap)
    }

    public override fun isReady(): Boolean {
        // Reading animator.value here creates the animator if it does not exist yet.
        return animatedDrawable.isAnimating || animator.value.isRunning
    }

    public override fun onStart() {
        // Publishes the frame's top edge, in pixels, to StageRegistry.
        StageRegistry.frameCount = frame.top.toInt()

        // Shares the engine lock with pauseAnimation in onVisibilityChanged, so playing and
        // pausing do not interleave. When no frame range exists for the stage, nothing plays.
        synchronized(this) {
            val range = StageRegistry.rangeByStage[StageRegistry.instance.stageForFrame(AppInfo.level)]
            if (range != null) {
                animatedDrawable.setMinAndMaxFrame(range.first, range.second)
                animatedDrawable.playAnimation()
            }
        }
        AppInfo.handler.removeCallbacksAndMessages(null)
        AppInfo.handler.sendEmptyMessage(1)
        StageRegistry.instance.launchWallpaperAnimActivity(AppUtils.getApplication())
        val value = TextDecoder.decode("")
        val bundle = Bundle()
        bundle.putString(TextDecoder.decode(""), value)
        FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decode(""), bundle)
    }

    public override fun onMove(dx: Float, dy: Float) {
        // Only vertical movement applies; dx is ignored.
        frame.left += 0f
        frame.top += dy
        frame.right += 0f
        frame.bottom += dy
        val baseHeight = frame.getHeight()
        // Clamps the frame between halfHeight and lowerLimit while keeping its height. For
        // example, with a height of 138 and halfHeight 1200, a top of 1150 becomes 1200 with the
        // bottom at 1338. The lower clamp runs second, so it wins if both apply.
        if (frame.top <= halfHeight) {
            frame.top = halfHeight
            frame.bottom = halfHeight + baseHeight
        }
        if (frame.bottom > lowerLimit) {
            frame.bottom = lowerLimit
            frame.top = lowerLimit - baseHeight
        }
        // the area redrawn while the animation plays takes in the moved frame and keeps the old place, to wipe it
        bounds.union(frame.left.toInt(), frame.top.toInt(), frame.right.toInt(), frame.bottom.toInt())
        // Moves whichever drawable start will draw when no animation is running, chosen by the
        // same level test.
        if (AppInfo.level > 0) {
            animDrawable.setBounds(
                frame.left.toInt(), frame.top.toInt(),
                frame.right.toInt(), frame.bottom.toInt()
            )
        } else {
            iconDrawable.value?.setBounds(
                frame.left.toInt(), frame.top.toInt(),
                frame.right.toInt(), frame.bottom.toInt()
            )
        }
    }

    /**
     * Nothing happens when the gesture ends; the frame stays where onMove left it.
     */
    public override fun onEnd() {
    }

    override fun getFrameDuration(): Long {
        return 60000L
    }

    /**
     * Does nothing on an invalid surface. While the Lottie animation runs, it locks only bounds
     * and repaints the background under it, so the frame's old position is covered. Otherwise it
     * repaints the whole surface with the wave or the icon.
     */
    public override fun start() {
        val surface = surfaceHolder.surface
        if (surface == null || !surface.isValid) {
            return
        }

        if (animatedDrawable.isAnimating) {
            // A negative intrinsic width means the composition has not been bound yet, so there is
            // nothing to draw.
            if (animatedDrawable.getIntrinsicWidth() < 0) {
                return
            }
            if (animatedDrawable.getBounds().right == 0) {
                // at the origin: the canvas is moved to the frame below
                animatedDrawable.setBounds(
                    0, 0,
                    frame.getWidth().toInt(), frame.getHeight().toInt()
                )
            }
            val canvas = surfaceHolder.lockCanvas(bounds)
            if (canvas != null) {
                runCatching {
                    if (wallpaperBitmap != null) {
                        wallpaperBitmap?.let { canvas.drawBitmap(it, 0f, 0f, paint) }
                    } else {
                        paint.color = fallbackColor
                        canvas.drawRect(0f, 0f, screenWidth.toFloat(), screenHeight.toFloat(), paint)
                    }

                    // The Lottie drawable's bounds start at the origin, so this translation places
                    // it inside the frame.
                    canvas.translate(frame.left.toFloat(), frame.top.toFloat())

                    animatedDrawable.draw(canvas)

                    surfaceHolder.unlockCanvasAndPost(canvas)
                }.onFailure {
                    val now = System.currentTimeMillis()
                    // only when the stored time is more than two hours old
                    if (now - getLongPref(TextDecoder.decode(""), 0L) > TimeUnit.HOURS.toMillis(2)) {
                        putLongPref(TextDecoder.decode(""), System.currentTimeMillis())
                    }
                }
            }
        } else {
            val canvas = surfaceHolder.lockCanvas()
            if (canvas != null) {
                runCatching {
                    if (wallpaperBitmap != null) {
                        wallpaperBitmap?.let { canvas.drawBitmap(it, 0f, 0f, paint) }
                    } else {
                        paint.color = fallbackColor
                        canvas.drawRect(0f, 0f, screenWidth.toFloat(), screenHeight.toFloat(), paint)
                    }
                    if (AppInfo.level > 0) {
                        animDrawable.draw(canvas)
                    } else {
                        iconDrawable.value?.draw(canvas)
                    }
                    surfaceHolder.unlockCanvasAndPost(canvas)
                }.onFailure {
                    val now = System.currentTimeMillis()
                    // only when the stored time is more than two hours old
                    if (now - getLongPref(TextDecoder.decode(""), 0L) > TimeUnit.HOURS.toMillis(2)) {
                        putLongPref(TextDecoder.decode(""), System.currentTimeMillis())
                    }
                }
            }
        }
    }

    // keeps the drawn wallpaper as the cache bitmap when the engine goes away
    override fun saveRecord() {
        // Does nothing until isPlaying has loaded a background.
        wallpaperBitmap?.let { BitmapSaver(CoroutineScope(Dispatchers.IO), this, it).save() }
    }

    override fun onSurfaceCreated(holder: SurfaceHolder) {
        StageRegistry.instance.updateSubscriptionState()
    }

    /**
     * The receiver registered here is removed in onSurfaceDestroyed. Its two actions map to hidden
     * and visible in screenReceiver.
     */
    override fun onSurfaceChanged(holder: SurfaceHolder) {
        val filter = IntentFilter(TextDecoder.decode(""))
        filter.addAction(TextDecoder.decode(""))
        LocalBroadcastManager.getInstance(AppUtils.getApplication()).registerReceiver(screenReceiver, filter)
    }

    override fun onSurfaceDestroyed(holder: SurfaceHolder) {
        LocalBroadcastManager.getInstance(AppUtils.getApplication()).unregisterReceiver(screenReceiver)
    }

    override fun onTouch(event: MotionEvent) {
        touchHandler.onTouchEvent(event)
    }

    /**
     * Becoming visible clears the detector's touch state and starts listening for level changes.
     * Becoming hidden stops listening and halts both animations.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            touchHandler.touching = false
            touchHandler.flag.set(false)
            AppInfo.instance.addSizeListener(sizeListener)
        } else {
            AppInfo.instance.removeSizeListener(sizeListener)
            synchronized(this) {
                animatedDrawable.pauseAnimation()
            }
            animator.value.cancel()
        }
    }

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // The first matching branch wins, so this action always means hidden.
                TextDecoder.decode("") -> onVisibilityChanged(false)

                TextDecoder.decode("") -> onVisibilityChanged(true)
            }
        }
    }

    /**
     * Takes the frame's position at first access; onMove keeps it in step afterwards. It may be
     * null, so callers use safe calls.
     */
    private val iconDrawable = lazy {
        val cv = ContextCompat.getDrawable(AppUtils.getApplication(), R.drawable.ic_wallpaper_arrow)
        cv?.setBounds(
            frame.left.toInt(), frame.top.toInt(),
            frame.right.toInt(), frame.bottom.toInt()
        )
        cv
    }

    private val sizeListener = object : AppInfo.SizeListener {
        override fun onSizeChanged(level: Int) {
            // Levels of zero or below are ignored, so the wave keeps its last progress.
            if (level > 0 && level != animDrawable.progress) {
                animDrawable.setProgress(level)
            }
        }
    }

    /**
     * Doubles the sample size while both halved dimensions still reach the request. Example: a
     * 4320×9600 source and a 1080×2400 request go 1 → 2 → 4, then stop because 9600 / 2 / 4 = 1200
     * is under 2400. The result decodes to 1080×2400. It mutates the options object and returns
     * that same object.
     */
    fun BitmapFactory.Options.calculateInSampleSize(reqWidth: Int, reqHeight: Int): BitmapFactory.Options {
        val height = outHeight
        val width = outWidth
        var sampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth) {
                val next = sampleSize * 2
                if (reqHeight < halfHeight / next || reqWidth < halfWidth / next) {
                    break
                }
                sampleSize = next
            }
        }
        inJustDecodeBounds = false
        inSampleSize = sampleSize
        return this
    }

    companion object {
        /**
         * Sets the callback before the composition, so the drawable's invalidation requests reach
         * drawableCallback.
         */
        fun bindDrawable(drawable: LottieDrawable, engine: LiveWallpaperEngine, data: LottieComposition) {
            drawable.callback = engine.drawableCallback
            drawable.setComposition(data)
        }
    }

}
