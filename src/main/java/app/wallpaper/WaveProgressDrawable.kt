/*
 * Draws a circular progress gauge: an oval clip filled with a two-color gradient, two
 * phase-shifted sine waves whose baseline follows progress, then a logo bitmap and the centred
 * percentage text. setProgress moves the water level and, through StageRegistry, swaps in the
 * color set for the progress stage. draw copies the drawable bounds as floats and rebuilds the
 * gradient, clip oval, water level and wave frequency only when those bounds change. Each draw
 * advances the wave phase, so the waves move only while the host keeps redrawing.
 */
package app.wallpaper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.content.ContextCompat
import app.R
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import app.util.text.StringUtils
import kotlin.math.PI
import kotlin.math.sin

class WaveProgressDrawable : Drawable() {
    /**
     * Gradient paint used for the background inside the clip and for the logo bitmap.
     */
    private val fillPaint: TextPaint
    private val textPaint: TextPaint
    /**
     * Wave height in pixels above and below the water level.
     */
    private val waveAmplitude = AppUtils.dpToPx(2)
    /**
     * Multiplier on π added to the back wave's phase; 0.5 shifts it a quarter period from the
     * front wave.
     */
    private val secondWaveFactor = .5f
    private val waveSpeed = 5.0f
    private val waveCount = 2
    var progress = 0
        private set
    /**
     * Pixels the clip oval is pulled in from each edge.
     */
    private val inset = 2
    /**
     * Per stage: first is the wave color; second and third are the gradient ends.
     */
    private val colorsByLevel = LinkedHashMap<Stage, TripleInt>(10)

    /**
     * Y coordinate of the wave baseline; a smaller value means more fill.
     */
    private var waterLevel = 0.0f
    private var waveFrequency = 0.0f
    private var wavePhase = 0.0f
    /**
     * Float copy of the drawable bounds, used by draw to detect a bounds change.
     */
    private var bounds = FloatRect()

    private var frontWavePath = Path()
    private var backWavePath = Path()
    private var clipPath = Path()
    private val frontPaint: Paint
    private val backPaint: Paint

    private var currentColors: TripleInt? = null

    init {
        frontPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            isDither = true
        }
        // The copies share the anti-alias, fill-and-stroke and dither settings.
        backPaint = Paint(frontPaint)
        fillPaint = TextPaint(frontPaint)

        textPaint = TextPaint(frontPaint).apply {
            color = Color.WHITE
            textSize = AppUtils.dpToPx(18).toFloat()
            typeface = Typeface.createFromAsset(
                AppUtils.getApplication().assets,
                TextDecoder.decode("")
            )
            textAlign = Paint.Align.CENTER
        }
        colorsByLevel[Stage.GREEN] = TripleInt(
            ContextCompat.getColor(AppUtils.getApplication(), R.color.z_green),
            ContextCompat.getColor(AppUtils.getApplication(), R.color.g0),
            ContextCompat.getColor(AppUtils.getApplication(), R.color.g5)
        )
        colorsByLevel[Stage.ACCENT_DARK] = TripleInt(
            ContextCompat.getColor(AppUtils.getApplication(), R.color.theme_color_accent_dark_cap),
            ContextCompat.getColor(AppUtils.getApplication(), R.color.theme_color_accent_dark_cap_cap),
            ContextCompat.getColor(AppUtils.getApplication(), R.color.theme_color_accent_dark_q)
        )
        colorsByLevel[Stage.ACCENT_LIGHT] = TripleInt(
            ContextCompat.getColor(AppUtils.getApplication(), R.color.theme_color_accent_light),
            ContextCompat.getColor(AppUtils.getApplication(), R.color.theme_color_accent_light_cap),
            ContextCompat.getColor(AppUtils.getApplication(), R.color.theme_color_accent_light_q)
        )

        // Picks the colors for progress 0 while bounds are still empty, so draw rebuilds the
        // gradient once it sees real bounds.
        updateColors()
    }

    /**
     * Decoded on the first draw, after bounds are copied, and scaled to those bounds; later size
     * changes keep this bitmap.
     */
    private val iconBitmap: Bitmap by lazy {
        val bitmap =
            BitmapFactory.decodeResource(AppUtils.getApplication().resources, R.drawable.logo)
        if (bitmap.width != bounds.getWidth().toInt() || bitmap.height != bounds.getHeight()
                .toInt()
        ) {
            Bitmap.createScaledBitmap(bitmap, bounds.getWidth().toInt(), bounds.getHeight().toInt(), true)
        } else bitmap
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(filter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Accepts 0 through 100 inclusive and throws otherwise. Example: bounds 0 to 200 tall with
     * progress 30 give waterLevel 200 - 0.3 * 200 = 140.
     */
    fun setProgress(value: Int) {
        if (value < 0 || value > 100) {
            throw(IllegalArgumentException(TextDecoder.decode("")))
        }

        if (value != progress) {
            progress = value
            waterLevel = bounds.bottom - progress / 100.0f * bounds.getHeight()
            updateColors()
        }
    }

    private fun updateColors() {
        // Paints are rebuilt only when the stage maps to a different color set; a stage with no
        // entry keeps the current colors.
        val stage = StageRegistry.INSTANCE.stageForFrame(progress)
        val colors = colorsByLevel[stage]
        if (null != colors && colors != currentColors) {
            currentColors = colors
            frontPaint.color = colors.first
            backPaint.color = colors.first
            // Both waves use the same color and differ only in alpha: 229 for the front and 127
            // for the back, which is drawn over the front.
            frontPaint.alpha = 229
            backPaint.alpha = 127
            // This gradient spans from the origin to width and height, while draw spans the actual
            // bounds corners.
            fillPaint.shader = LinearGradient(
                0f, 0f,
                bounds.getWidth(), bounds.getHeight(),
                intArrayOf(colors.second, colors.third),
                null, Shader.TileMode.CLAMP
            )
        }
    }

    override fun draw(canvas: Canvas) {
        if (bounds.left.toInt() != getBounds().left || bounds.right.toInt() != getBounds().right || bounds.top.toInt() != getBounds().top || bounds.bottom.toInt() != getBounds().bottom) {
            val newBounds = getBounds()
            bounds.apply {
                left = newBounds.left.toFloat()
                top = newBounds.top.toFloat()
                right = newBounds.right.toFloat()
                bottom = newBounds.bottom.toFloat()
            }

            currentColors?.let {
                fillPaint.shader = LinearGradient(
                    bounds.left, bounds.top, bounds.right, bounds.bottom,
                    intArrayOf(it.second, it.third), null, Shader.TileMode.CLAMP
                )
            }

            clipPath.apply {
                reset()
                addOval(
                    bounds.left + inset,
                    bounds.top + inset,
                    bounds.right - inset,
                    bounds.bottom - inset,
                    Path.Direction.CCW
                )
            }

            waterLevel = bounds.bottom - (progress / 100.0f * bounds.getHeight())
            // Example: a width of 200 gives 2 * π / 200 ≈ 0.0314 radians per pixel, which is one
            // full sine period across the width.
            waveFrequency = (waveCount * PI / bounds.getWidth()).toFloat()
        }

        // Empty or inverted bounds draw nothing.
        if (bounds.getWidth() <= 0 || bounds.getHeight() <= 0) {
            return
        }

        canvas.apply {
            save()

            clipPath(clipPath)

            drawRect(getBounds(), fillPaint)

            // The phase drops by 0.05 radians on each draw, which moves the crests toward larger
            // x.
            wavePhase -= waveSpeed / 100
            frontWavePath.reset()
            backWavePath.reset()

            var x = bounds.left
            frontWavePath.moveTo(x, waterLevel + waveOffset(x, 1f))
            backWavePath.moveTo(x, waterLevel + waveOffset(x, secondWaveFactor))

            // Samples every 20 px; the last point can land up to 20 px past the right edge, where
            // the clip hides it.
            while (x <= bounds.right) {
                x += 20
                val yFront = waterLevel + waveOffset(x, 1f)
                frontWavePath.lineTo(x, yFront)
                val yBack = waterLevel + waveOffset(x, secondWaveFactor)
                backWavePath.lineTo(x, yBack)
            }

            // Running the path down to the bottom edge turns each wave line into a filled area
            // below it.
            frontWavePath.apply {
                lineTo(bounds.right, bounds.bottom)
                lineTo(bounds.left, bounds.bottom)
                close()
            }

            backWavePath.apply {
                lineTo(bounds.right, bounds.bottom)
                lineTo(bounds.left, bounds.bottom)
                close()
            }

            drawPath(frontWavePath, frontPaint)
            drawPath(backWavePath, backPaint)

            // Restored before the logo and text, so those are not clipped to the oval.
            restore()

            drawBitmap(iconBitmap, bounds.left, bounds.top, fillPaint)

            val txt = StringUtils.appendIntCharToString(
                StringBuilder(),
                progress,
                '%'
            )

            drawText(
                txt,
                bounds.left + (bounds.right - bounds.left) / 2f,
                bounds.top + (bounds.bottom - bounds.top) / 2f + textHeight,
                textPaint
            )
        }
    }

    /**
     * Measured once, from the first two characters of the decoded string.
     */
    private val textHeight: Int by lazy {
        val bounds = android.graphics.Rect()
        textPaint.getTextBounds(TextDecoder.decode(""), 0, 2, bounds)
        (bounds.bottom - bounds.top) / 2
    }

    /**
     * Returns amplitude * sin(π * factor + frequency * x + phase); factor 1 inverts the front
     * wave, and factor 0.5 shifts the back wave by a quarter period.
     */
    private fun waveOffset(x: Float, factor: Float): Float {
        return (sin(PI * factor + (waveFrequency * x + wavePhase)) * waveAmplitude).toFloat()
    }
}
