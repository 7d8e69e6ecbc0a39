/*
 * Draws a batch of up to five icon bitmaps spaced evenly around a circle, and lets a
 * StaggerAnimator move and scale them, working through `items` five at a time. loadRound turns one
 * batch of ItemStyle entries into bitmaps and sizes the position, scale and animator arrays to
 * match. The next onDraw lays the batch out on the circle and hands the shared position arrays to
 * the animator; once startAnimation has been called, it also sends the animator's message 101. The
 * animator callbacks write values straight into those arrays, and drawBitmaps rebuilds every
 * matrix from them on each frame. When a batch ends, onAnimationEnd loads the next round until a
 * partial batch or the round limit is reached.
 */
package com.quaravik.android.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import app.anim.StaggerAnimator
import app.async.BitmapUtils
import app.boost.flow.ItemStyle
import app.util.imagepair.BitmapPair
import com.quaravik.android.R
import java.util.ArrayList
import kotlin.math.cos
import kotlin.math.sin

/**
 * Expects stepDuration to be set and loadRound called before the first draw; until loadRound
 * allocates xPositions, onDraw draws nothing.
 */
class CleanDrawableAnimView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private var animator: StaggerAnimator
    /**
     * Set by startAnimation; drawing and the chaining of rounds in onAnimationEnd happen only
     * while this is true.
     */
    private var animationStarted = false
    /**
     * True once onDraw has laid out the current batch, and also after stopAnimation or the last
     * round; while false, onDraw repeats the layout pass.
     */
    var animationDone = false
    private var viewWidth = 0
    /**
     * Holds the value from getBgBitmapHeight; onDraw uses half of it as the circle radius and as
     * the circle centre's depth below topOffset.
     */
    private var bitmapHeight: Float
    private var topOffset = 0
    /**
     * One entry per bitmap of the current batch, recreated by loadRound; onDraw writes the resting
     * layout, then the animator callbacks overwrite it.
     */
    private var xPositions: FloatArray? = null
    private var yPositions: FloatArray? = null
    private var scales: FloatArray? = null
    private val bitmaps: MutableList<BitmapPair> = ArrayList()
    /**
     * Appended during each layout pass and used by index in drawBitmaps, so they must hold at
     * least bitmaps.size entries.
     */
    private val scaleMatrices: MutableList<Matrix> = ArrayList()
    private val shadowMatrices: MutableList<Matrix> = ArrayList()
    private val paints: MutableList<Paint> = ArrayList()

    /**
     * Index of the batch being shown; onAnimationEnd increments it and passes it to loadRound.
     */
    var round = 0
    var stepDuration = 0L
    val items = mutableListOf<ItemStyle>()
    /**
     * The same list object as items, not a copy.
     */
    val listDrawAddedIcons: MutableList<ItemStyle> get() = items
    /**
     * Set when loadRound takes the final partial batch; it stops onAnimationEnd from loading
     * further rounds.
     */
    private var lastBatch = false

    // Screen width minus the horizontal margins on both sides
    private fun getBgBitmapHeight(): Float {
        // getRealSize reports the full display size, including areas under system bars.
        val point = Point()
        val windowManager = context.applicationContext.getSystemService(TextDecoder.decodeString("")) as WindowManager
        windowManager.defaultDisplay.getRealSize(point)
        val padding = resources.getDimension(R.dimen.point_offset)
        val offset = resources.getDimension(R.dimen.offset)

        // Example: a 1080px display with point_offset 16px and offset 24px gives 1080 - 32 - 48 =
        // 1000px.
        return point.x - padding * 2 - offset * 2
    }

    fun drawBitmaps(canvas: Canvas) {
        // Stays empty until onDraw's first layout pass appends matrices, so nothing is drawn
        // before layout.
        if (scaleMatrices.isEmpty()) return
        val count = bitmaps.size
        for (i in 0 until count) {
            scaleMatrices[i].reset()
            // Translating before scaling around the circle centre means a scale below 1 also pulls
            // the icon toward the centre, instead of only shrinking it in place.
            xPositions?.get(i)?.let { x ->
                scaleMatrices[i].postTranslate(x, yPositions?.get(i)!!)
            }
            scaleMatrices[i].postScale(
                scales!![i],
                scales!![i],
                viewWidth.toFloat() * 0.5f,
                topOffset + (bitmapHeight / 2)
            )
            canvas.drawBitmap(bitmaps[i].primary, scaleMatrices[i], paints[i])
            if (bitmaps[i].secondary != null) {
                shadowMatrices[i].reset()
                // The secondary bitmap sits 13dp left of and above the primary and uses the same
                // scale and paint, so it follows the primary through every step.
                shadowMatrices[i].postTranslate(
                    xPositions?.get(i)?.minus(AppUtils.dpToPx(13))!!,
                    yPositions?.get(i)?.minus(AppUtils.dpToPx(13))!!
                )
                shadowMatrices[i].postScale(
                    scales!![i],
                    scales!![i],
                    viewWidth.toFloat() * 0.5f,
                    topOffset + (bitmapHeight / 2)
                )
                bitmaps[i].secondary?.let { secondary ->
                    canvas.drawBitmap(secondary, shadowMatrices[i], paints[i])
                }
            }
        }
    }

    fun loadRound(round: Int) {
        TextDecoder.decodeString("")
        val drawables = mutableListOf<BitmapPair>()
        // Non-zero only when a full batch of five exists from round * 5; with 12 items, round 1
        // gives 12 / 10 = 1 (items 5 to 9) and round 2 gives 12 / 15 = 0.
        val count = items.size / ((round + 1) * 5)

        if (count > 0) {
            animator.count = 5
            // Batch duration is the icon count times stepDuration, for example 5 x 200 = 1000.
            animator.duration = 5 * stepDuration
            for (i in 0 until 5) {
                val style: ItemStyle = items[round * 5 + i]
                // Items without anotherCustomIcon get a null secondary, which drawBitmaps skips.
                val secondary = style.anotherCustomIcon?.let { drawable ->
                    BitmapUtils.drawableToBitmap(context, drawable)
                }
                drawables.add(
                    BitmapPair(
                        BitmapUtils.createScaledDrawableBitmap(
                            context,
                            style.customIcon,
                            style.iconWidth,
                            style.iconHeight
                        ),
                        secondary
                    )
                )
            }
        } else {
            // With 12 items and round 2, size = 12 - 10 = 2, taking items 10 and 11; if round * 5
            // is at or past items.size, no bitmap is made and bitmaps ends empty.
            val size = items.size - (5 * round)
            animator.count = size
            animator.duration = size * stepDuration
            for (i in 0 until size) {
                val style: ItemStyle = items[round * 5 + i]
                val secondary = style.anotherCustomIcon?.let { drawable ->
                    BitmapUtils.drawableToBitmap(context, drawable)
                }
                drawables.add(
                    BitmapPair(
                        BitmapUtils.createScaledDrawableBitmap(
                            context,
                            style.customIcon,
                            style.iconWidth,
                            style.iconHeight
                        ),
                        secondary
                    )
                )
            }
            lastBatch = true
        }

        bitmaps.clear()
        bitmaps.addAll(drawables)

        TextDecoder.decodeString("")
        if (bitmaps.isEmpty()) {
            TextDecoder.decodeString("")
        } else {
            // The new arrays start at zero, so onDraw must fill them before anything is drawn.
            xPositions = FloatArray(bitmaps.size)
            yPositions = FloatArray(bitmaps.size)
            scales = FloatArray(bitmaps.size)

            // Animator slots are reset to null arrays of the batch length, which stopAnimation's
            // index checks rely on.
            animator.apply {
                setAnimators = arrayOfNulls(bitmaps.size)
                alphaAnimators = arrayOfNulls(bitmaps.size)
                moveAnimators = arrayOfNulls(bitmaps.size)
                rotateAnimators = arrayOfNulls(bitmaps.size)
            }
        }
    }

    /**
     * If layout has not run yet, only the flag is set and onDraw sends the message after layout;
     * otherwise it is sent here, after removing pending copies so just one stays queued.
     */
    fun startAnimation() {
        animationStarted = true
        if (animationDone) {
            TextDecoder.decodeString("")
            animator.handler.removeMessages(101)
            animator.handler.sendEmptyMessage(101)
        }
    }

    fun stopAnimation() {
        // Setting animationDone also stops onDraw from re-running the layout pass.
        animationDone = true
        animator.apply {
            TextDecoder.decodeString("")
            if (bitmaps.isNotEmpty()) {
                for (i in bitmaps.indices) {
                    // Each cancel is guarded by the array length and a running check, since the
                    // arrays may be shorter than bitmaps or hold nulls.
                    if (i < alphaAnimators.size && alphaAnimators[i] != null && alphaAnimators[i]!!.isRunning) {
                        alphaAnimators[i]?.cancel()
                    }
                    if (i < moveAnimators.size && moveAnimators[i] != null && moveAnimators[i]!!.isRunning) {
                        moveAnimators[i]?.cancel()
                    }
                    if (i < rotateAnimators.size && rotateAnimators[i] != null && rotateAnimators[i]!!.isRunning) {
                        rotateAnimators[i]?.cancel()
                    }
                    if (i < setAnimators.size && setAnimators[i] != null && setAnimators[i]!!.isRunning) {
                        setAnimators[i]?.cancel()
                    }
                    // A null token clears every pending callback and message on the animator's
                    // handler, including message 101.
                    handler.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels animators and queued messages so none keeps firing into a detached view.
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        TextDecoder.decodeString("")
        super.onDraw(canvas)
        if (!animationDone) {
            viewWidth = width
            TextDecoder.decodeString("")
            // Layout runs only after loadRound has allocated the arrays; otherwise animationDone
            // stays false and the frame returns without drawing.
            animationDone = if (xPositions != null) {
                topOffset = AppUtils.dpToPx(65)
                bitmaps.indices.forEach { i ->
                    scales?.set(i, 1f)
                    val bitmapWidth = bitmaps[i].primary.width
                    val bitmapHeight = bitmaps[i].primary.height
                    // Icons are evenly spaced: five bitmaps get 0, 72, 144, 216 and 288 degrees;
                    // screen y grows downward, so angles run clockwise.
                    val angle: Float = (360f / bitmaps.size * i)
                    val cx = viewWidth.toFloat() * 0.5f
                    // The local bitmapHeight above shadows the field, so this. selects the field;
                    // half of it is the radius.
                    val cy: Float = (this.bitmapHeight * 0.5f)
                    val x = (cos(Math.toRadians(angle.toDouble())) * cy).toFloat()
                    // Example: radius 500 at 72 degrees gives x ≈ 154.5 and y ≈ 475.5 from the
                    // centre.
                    val y = (sin(Math.toRadians(angle.toDouble())) * cy).toFloat()

                    // Every branch applies the same formula: subtracting half the bitmap's size
                    // puts the icon's centre on the circle around (cx, topOffset + cy).
                    when {
                        angle == 0f -> {
                            xPositions?.set(i, cx + x - bitmapWidth * 0.5f)
                            yPositions?.set(i, topOffset + cy + y - bitmapHeight * 0.5f)
                        }
                        angle > 90f && angle <= 180f -> {
                            xPositions?.set(i, cx + x - bitmapWidth * 0.5f)
                            yPositions?.set(i, topOffset + cy + y - bitmapHeight * 0.5f)
                        }
                        angle > 180f && angle <= 270f -> {
                            xPositions?.set(i, cx + x - bitmapWidth * 0.5f)
                            yPositions?.set(i, topOffset + cy + y - bitmapHeight * 0.5f)
                        }
                        angle > 270f && angle <= 360f -> {
                            xPositions?.set(i, cx + x - bitmapWidth * 0.5f)
                            yPositions?.set(i, topOffset + cy + y - bitmapHeight * 0.5f)
                        }
                        else -> {
                            xPositions?.set(i, cx + x - bitmapWidth * 0.5f)
                            yPositions?.set(i, topOffset + cy + y - bitmapHeight * 0.5f)
                        }
                    }
                    // A fully opaque Paint per icon, used for both bitmaps of its pair.
                    val paint = Paint()
                    paint.alpha = 255
                    paints.add(paint)
                    scaleMatrices.add(Matrix())
                    shadowMatrices.add(Matrix())
                }

                // The animator receives the same arrays the callbacks later write, so positions
                // must be filled before this call.
                animator.setupAnimationSet(bitmaps, viewWidth, xPositions!!, yPositions!!, topOffset, bitmapHeight)
                true
            } else {
                TextDecoder.decodeString("")
                false
            }

            if (animationDone) {
                // Covers startAnimation having been called before layout, when it could not send
                // the message itself.
                if (animationStarted) {
                    TextDecoder.decodeString("")
                    animator.handler.removeMessages(101)
                    animator.handler.sendEmptyMessage(101)
                }
            } else {
                return
            }
        }

        if (animationStarted) {
            // Drawing failures are ignored
            runCatching {
                // An exception in drawBitmaps ends its loop, so icons after the failing one are
                // left out of that frame.
                drawBitmaps(canvas)
            }
        }
    }

    init {
        // Computed here because the first layout pass in onDraw reads it.
        bitmapHeight = getBgBitmapHeight()
        animator = StaggerAnimator(550L, object : StaggerAnimator.AnimationCallback {
            override fun updateScale(index: Int, value: Float) {
                yPositions?.set(index, value)
                invalidate()
            }

            override fun updateAlpha(index: Int, value: Float) {
                // Writes x positions without invalidating; the change appears on the next redraw
                // triggered by another callback.
                xPositions?.set(index, value)
            }

            override fun updateOffset(index: Int, value: Float) {
                // Feeds the scale that drawBitmaps applies around the circle centre.
                scales?.set(index, value)
                invalidate()
            }

            override fun onAnimationEnd() {
                if (animationStarted) {
                    if (!lastBatch && items.isNotEmpty()) {
                        // Rounds continue while the incremented round stays below 5, so a run from
                        // round 0 shows at most the first 25 items. Resetting animationDone makes
                        // the next onDraw lay out the new batch, and startAnimation then only sets
                        // the flag, leaving the message to onDraw.
                        if (++round < 5) {
                            animationDone = false
                            loadRound(round)
                            startAnimation()
                        } else {
                            // Round limit reached: marking done keeps onDraw from laying out
                            // again.
                            animationDone = true
                        }
                    }
                }
            }
        })
    }
}
