/*
 * Inflates clean_anim_2, which holds an icon image, a CleanDrawableAnimView and a text view.
 * startAnimation and stopAnimation act on the drawing view, while setAnimRotation and
 * clearAnimation act on the image. The companion addApps appends items to the drawing view, picks
 * a step duration from the list size, reloads the view's current round and redraws while its
 * animation is unfinished. binding is public so the companion and callers can reach the child
 * views.
 */
package com.quaravik.android.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.TextDecoder.decodeString
import app.layout.CleanAnimBinding2
import app.boost.flow.ItemStyle
import com.quaravik.android.R

/*
Animate during Clean All Junk
 */
class CleanAnimView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var binding: CleanAnimBinding2

    init {
        val inflatedView = LayoutInflater
            .from(context)
            .inflate(R.layout.clean_anim_2, null, false)
        var resId = R.id.image_view
        val imageView = inflatedView.findViewById<AppCompatImageView>(resId)
        // Lookups run in the order image_view, drawView, textView3, and each runs only when the
        // previous view was found, so resId ends on the first missing one.
        val drawView = if (imageView != null) {
            resId = R.id.drawView
            inflatedView.findViewById<CleanDrawableAnimView>(resId)
        } else null
        val defaultTextView = if (drawView != null) {
            resId = R.id.textView3
            inflatedView.findViewById<View>(resId)
        } else null

        // The exception message names the first missing resource, and construction stops there.
        if (imageView == null || drawView == null || defaultTextView == null) {
            val resourceName = inflatedView.resources.getResourceName(resId)
            val b = decodeString("")
            throw NullPointerException(b + resourceName)
        }

        val viewBinding = CleanAnimBinding2(
            inflatedView as ConstraintLayout,
            imageView,
            drawView,
            defaultTextView
        )
        this.binding = viewBinding
        addView(viewBinding.root)
    }

    // start animate
    fun startAnimation() {
        binding.drawView.startAnimation()
    }

    // stop animate
    fun stopAnimation() {
        binding.drawView.stopAnimation()
    }

    // remove animation
    override fun clearAnimation() {
        super.clearAnimation()
        binding.imageView.clearAnimation()
    }

    // update animated value rotate icon
    fun setAnimRotation(it: Float) {
        // Rotates only the icon image; the drawing view keeps its own state.
        binding.imageView.rotation = it
    }

    companion object {
        // update drawView and icon list
        fun addApps(
            animView: CleanAnimView,
            appList: List<ItemStyle>?,
            exitDelayTime: Long = 550L,
            enterDelayTime: Long = 330L,
            durationTime: Long = 200L
        ) {
            // The duration depends on this call's list size: up to 5 items keep exitDelayTime (550
            // by default), 6 to 10 use enterDelayTime (330), and 11 or more use durationTime
            // (200). For example, 8 items give 330.
            var longValue = exitDelayTime
            val drawView = animView.binding.drawView
            if (drawView == null) {
                throw NullPointerException()
            } else if (appList == null || appList.isEmpty()) {
                decodeString("")
                return
            }

            // Items are appended, so repeated calls add to earlier items rather than replacing
            // them.
            drawView.listDrawAddedIcons.addAll(appList)
            if (appList.size > 5) {
                longValue = if (appList.size <= 10) {
                    enterDelayTime
                } else {
                    durationTime
                }
            }

            drawView.stepDuration = longValue
            // loadRound is called with the view's own current round, after the new items and step
            // duration are already set.
            drawView.loadRound(drawView.round)

            // A redraw is requested only while the drawing view reports its animation unfinished;
            // a finished view is not invalidated.
            if (!drawView.animationDone) {
                decodeString("")
                drawView.invalidate()
            }
        }
    }
}
