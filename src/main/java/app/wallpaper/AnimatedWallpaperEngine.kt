/*
 * Renders a static wallpaper screen plus a Lottie animation straight onto a SurfaceHolder.
 * isPlaying paints the whole frame: background colour, a gradient band along the bottom, then a
 * bold centred title and a multi-line subtitle placed below textArea. It also gives the spinner
 * its vertical bounds, which start needs before it can size the spinner horizontally. start then
 * redraws only the spinner rectangle, and visibility changes play or pause the animation until
 * onSurfaceDestroyed cancels it.
 */
package app.wallpaper

import android.animation.ValueAnimator
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.view.SurfaceHolder
import androidx.core.content.ContextCompat
import app.base.LongPrefLoader
import app.core.TextDecoder
import app.view.fixed.FixedSizeView
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

class AnimatedWallpaperEngine(holder: SurfaceHolder) :
    WallpaperRenderer(holder) {
    private val headerHeight = app.analytics.firebase.AppUtils.dpToPx(126).toFloat()
    /**
     * The gradient covers the bottom 126dp of the screen, ending at the bottom edge.
     */
    private val gradientTop: Float = screenHeight - headerHeight
    private val lineSpacing = app.analytics.firebase.AppUtils.dpToPx(4)
    private val lineGap = app.analytics.firebase.AppUtils.dpToPx(16)
    private val titleGap = app.analytics.firebase.AppUtils.dpToPx(24)
    private val top = app.analytics.firebase.AppUtils.dpToPx(116)
    /**
     * Full-width block from 116dp to 398dp; the spinner takes its vertical span and the title
     * starts below its bottom.
     */
    private val textArea = Rect(0, top, screenWidth, top+app.analytics.firebase.AppUtils.dpToPx(282))
    private val title = app.analytics.firebase.AppUtils.getString2(R.string.app_name_live_wallpaper)
    private val subtitle = app.analytics.firebase.AppUtils.getString2(R.string.app_wallpaper_title)
    private val icon = BitmapFactory.decodeResource(
        app.analytics.firebase.AppUtils.getApplication().resources,
        R.drawable.bkgr
    )
    private val titleSize = app.analytics.firebase.AppUtils.spToPx(24).toFloat()
    private val subtitleSize = app.analytics.firebase.AppUtils.spToPx(16).toFloat()
    private val textBounds = Rect()
    /**
     * No composition is set here; bindAnimation attaches one once the asynchronous load finishes.
     */
    private val spinner = com.airbnb.lottie.LottieDrawable().apply {
        setImagesAssetsFolder(TextDecoder.decode(""))
        repeatCount = ValueAnimator.INFINITE
    }
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
    }
    private val textPaint = Paint().apply {
        color = ContextCompat.getColor(app.analytics.firebase.AppUtils.getApplication(), R.color.black)
        isFakeBoldText = true
        textSize = titleSize
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
    }

    private fun bindAnimation(
        engine: AnimatedWallpaperEngine,
        result: com.airbnb.lottie.LottieComposition
    ) {
        // spinnerCallback is initialised before the init block registers this listener, so it is
        // set by the time the listener runs.
        spinner.callback = engine.spinnerCallback
        spinner.setComposition(result)
    }

    private val spinnerCallback = FixedSizeView(app.analytics.firebase.AppUtils.getApplication(), null)
    private val backgroundColor: Int
    private val gradient: LinearGradient
    init {
        // Loading is asynchronous, so start returns early until a composition is set, because
        // LottieDrawable reports a negative intrinsic width without one.
        com.airbnb.lottie.LottieCompositionFactory.fromAsset(
            app.analytics.firebase.AppUtils.getApplication(),
            TextDecoder.decode(""), null)
            .addListener { bindAnimation(this@AnimatedWallpaperEngine, it) }
        backgroundColor =
            ContextCompat.getColor(
                app.analytics.firebase.AppUtils.getApplication(), R.color.white
            )

        val endY = screenHeight.toFloat()
        // CLAMP keeps the edge colours outside the range, blending from backgroundColor at
        // gradientTop to opaque grey at the screen bottom.
        gradient = LinearGradient(0f, gradientTop, 0f, endY,
                backgroundColor, Color.argb(255, 187, 187, 187), Shader.TileMode.CLAMP)
    }
    override fun getFrameDuration(): Long = 10000L

    /**
     * Left empty; isPlaying and start check surface validity on every call instead.
     */
    override fun onSurfaceCreated(holder: SurfaceHolder) {
    }

    override fun onSurfaceChanged(holder: SurfaceHolder) {
    }

    override fun isPlaying(): Boolean {

        if(surfaceHolder.surface?.isValid != true) return false
        val canvas = surfaceHolder.lockCanvas()?: return false
        // Runs once: later frames keep these bounds, and start derives the spinner width from this
        // height.
        if (spinner.bounds.height() == 0) {
            spinner.bounds.top = textArea.top
            spinner.bounds.bottom = textArea.bottom
        }
        val width = canvas.width
        val top = app.analytics.firebase.AppUtils.dpToPx(116)
        canvas.drawColor(backgroundColor)
        // градиент снизу
        backgroundPaint.shader = gradient
        canvas.drawRect(0f, gradientTop, canvas.width.toFloat(), canvas.height.toFloat(), backgroundPaint)

        var y = textArea.bottom.toFloat() + titleGap
        // Paint state is reset each frame because the subtitle step below changes size, boldness
        // and typeface.
        textPaint.color = Color.BLACK
        textPaint.textSize = titleSize
        textPaint.isFakeBoldText = true
        textPaint.typeface = Typeface.DEFAULT
        textPaint.getTextBounds(title, 0, title.length, textBounds)
        // The baseline sits one text height below y, so the glyph tops land near y; y then moves
        // past the text plus lineGap.
        canvas.drawText(title, width / 2f, y+(textBounds.bottom-textBounds.top), textPaint)
        y += (textBounds.bottom-textBounds.top) + lineGap

        // subtitle (несколько строк)
        textPaint.textSize = subtitleSize
        textPaint.isFakeBoldText = false
        textPaint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        // Each line is measured on its own, so lines of different heights stack without overlap,
        // separated by lineSpacing.
        val parts = subtitle.split("\n")
        for (p in parts) {
            textPaint.getTextBounds(p, 0, p.length, textBounds)
            canvas.drawText(p, width/2f, y+(textBounds.bottom-textBounds.top), textPaint)
            y += (textBounds.bottom-textBounds.top) + lineSpacing
        }
        if(surfaceHolder.surface?.isValid != true) {return false}
        // Reports true only when posting succeeds; an exception from unlockCanvasAndPost becomes
        // false instead of propagating.
        return kotlin.runCatching {
            surfaceHolder.unlockCanvasAndPost(canvas)
        }.isSuccess
    }

    override fun start() {
        if(surfaceHolder.surface?.isValid != true) return
        if (spinner.intrinsicWidth < 0) return
        // Example: intrinsic 300×200 and bounds height 600 give width 900; on a 1080-wide screen
        // left is 90 and right 990. With height still 0 the width stays 0 and is recomputed next
        // call.
        if (spinner.bounds.width() == 0) {
            val newWidth =
                spinner.intrinsicWidth.toFloat() / spinner.intrinsicHeight.toFloat() * spinner.bounds.height().toFloat()
            spinner.bounds.left = ((screenWidth - newWidth) / 2).toInt()
            spinner.bounds.right = (spinner.bounds.left + newWidth).toInt()
        }

        // Locking only the spinner bounds leaves the text outside untouched; drawColor clears the
        // stale frame inside them.
        val canvas = surfaceHolder.lockCanvas(spinner.bounds)
        if(canvas == null) return
        canvas.drawColor(backgroundColor)
        canvas.translate(spinner.bounds.left.toFloat(), spinner.bounds.top.toFloat())

        spinner.draw(canvas)
        kotlin.runCatching {
            surfaceHolder.unlockCanvasAndPost(canvas)
        }.onFailure {
            val now = System.currentTimeMillis()
            val key = TextDecoder.decode("")
            var lastTime = 0L
            // runBlocking holds the calling thread until the stored value is read; an absent value
            // reads as 0, so the first failure always writes.
            runBlocking { lastTime = LongPrefLoader.getLong(key, 0L) }
            // the timestamp is refreshed at most once every two hours
            if (now - lastTime > TimeUnit.HOURS.toMillis(2)) {
                runBlocking {
                    LongPrefLoader.putLong(TextDecoder.decode(""), System.currentTimeMillis())
                }
            }
        }
    }

    override fun stop() {
    }

    override fun onSurfaceDestroyed(holder: SurfaceHolder) {
        // Listeners are removed as well, so nothing keeps calling back into this engine after its
        // surface is gone.
        spinner.cancelAnimation()
        spinner.removeAllAnimatorListeners()
        spinner.removeAllUpdateListeners()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if(visible) spinner.playAnimation()
        else spinner.pauseAnimation()
    }
}
