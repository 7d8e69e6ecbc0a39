/*
 * Shows a scanning animation in which the container spins one turn per second. Meanwhile three
 * orbit items repeatedly start on a circle inside the container and fall toward its center, fading
 * and shrinking. onViewCreated sets up the rotation and adds the items once the container has its
 * size. Each item run is a ValueAnimator made by animateOrbitItem and kept in animators while it
 * runs. When a run ends, restartOrbitItem starts a new run from a random angle, so items loop
 * until onDestroyView cancels everything; onPause and onResume pause and start the rotation and
 * item animators together.
 */
package app.clean.photo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.core.TextDecoder
import com.quaravik.android.R
import app.layout.ScanLayoutBinding2
import app.util.text.StringUtils
import kotlin.math.PI
import kotlin.math.cos
import kotlin.random.Random

class ScanningFragment : Fragment() {

    companion object {

        init {
            TextDecoder.decodeString("")
        }

        private fun rotateContainer(fragment: ScanningFragment, animation: ValueAnimator) {
            fragment.apply {
                // animatedValue runs from 0 to 360, so the container and every item inside it turn
                // together.
                binding.layout.rotation = animation.animatedValue as Float
            }
        }


        // Moves the item along its ray toward the center while it fades and shrinks.
        private fun updateOrbitItem(
            fragment: ScanningFragment,
            radius: Int,
            angle: Int,
            orbItem: View,
            size: Int,
            it: ValueAnimator
        ) {
            fragment.apply {
                // Frames can still arrive after the fragment is detached; they are ignored instead
                // of touching the binding.
                if (!isAdded) {
                    return
                }

                // value falls from 1 to 0 and scales the distance from the center: with radius
                // 270, value 0.5 puts the item 135 px out.
                val value = it.animatedValue as Float

                // The center is recomputed each frame from the container's current size, while
                // radius stays as measured at the first layout.
                val container = binding.layout
                val centerX = container.width / 2
                val centerY = container.height / 2

                val xAt = centerX + cos(angle * PI / 180) * (radius * value)
                val yAt =
                    StringUtils.sineScaleOffset(angle * PI / 180, (radius * value).toDouble(), centerY.toDouble())


                val scaledItemSize = size


                val adjustedLp = (orbItem.layoutParams as ConstraintLayout.LayoutParams)

                // Subtracting half the size puts the item's center, not its corner, on the point;
                // margins count from the container's left and top because the params are
                // constrained to the parent.
                adjustedLp.leftMargin = (xAt - (scaledItemSize / 2)).toInt()
                adjustedLp.topMargin = (yAt - (scaledItemSize / 2)).toInt()

                orbItem.layoutParams = adjustedLp

                // One value drives alpha and scale, so at value 0 the item is invisible and shrunk
                // to nothing at the center.
                orbItem.alpha = value
                orbItem.scaleX = value
                orbItem.scaleY = value

            }
        }

        private fun restartOrbitItem(fragment: ScanningFragment, orbItem: View, radius: Int, size: Int) {
            fragment.apply {
                // Only the angle is new; view, radius and size are reused, and delay is false so
                // the run starts at once.
                val angle = Random(System.currentTimeMillis()).nextInt(360)
                animateViewFrom(this, orbItem, radius, angle, size, false)
            }
        }


        fun animateViewFrom(fragment: ScanningFragment, view: View, radius: Int, angle: Int, size: Int, delay: Boolean) {
            fragment.animateOrbitItem(view, radius, angle, size, delay)
        }

    }

    /**
     * Item animators that are running or waiting out their start delay; each removes itself when
     * it ends.
     */
    val animators: ArrayList<ValueAnimator>

    /**
     * Orbit item views added to the container; its size tells the layout listener how many more to
     * create.
     */
    val views: ArrayList<View>
    lateinit var binding: ScanLayoutBinding2
    lateinit var animator: ValueAnimator

    var viewCache: MutableMap<Int, View> = LinkedHashMap()


    init {
        animators = ArrayList()
        views = ArrayList()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        TextDecoder.decodeString("")

        val view: View = inflater.inflate(R.layout.scan_layout, null, false)
        // i tracks the id being looked up, so the exception below names whichever child was
        // missing.
        var i = R.id.container
        val layout: ConstraintLayout? = view.findViewById(i)

        if (layout != null) {
            i = R.id.icon_green
            val textView: AppCompatTextView? = view.findViewById(i)
            if (textView != null) {
                i = R.id.icon_yellow
                val textView2: AppCompatTextView? = view.findViewById(i)
                if (textView2 != null) {
                    i = R.id.icon_red
                    val findViewById: View? = view.findViewById(i)
                    if (findViewById != null) {
                        binding = ScanLayoutBinding2(view as ConstraintLayout, layout, textView, textView2, findViewById)

                        TextDecoder.decodeString("")
                        return binding.root
                    }
                }
            }
        }
        val resourceName: String = view.resources.getResourceName(i)
        throw NullPointerException(TextDecoder.decodeString("") + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animator.cancel()
        // the orbit items go with the view: stopped without a restart, so a new view places its own
        for (orbit in animators) {
            // Listeners are removed first because cancel fires onAnimationEnd, and that listener
            // removes the animator from the list this loop is iterating.
            orbit.removeAllListeners()
            orbit.cancel()
        }
        animators.clear()
        // Emptying views lets the next view's layout listener create a fresh set of three items.
        views.clear()
        viewCache.clear()
    }

    override fun onPause() {
        super.onPause()
        animator.pause()
        for (animator in animators) {
            animator.pause()
        }
    }


    override fun onResume() {
        super.onResume()
        // The rotation is started only here, not in onViewCreated.
        animator.start()
        for (animator in animators) {
            animator.start()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TextDecoder.decodeString("")
        super.onViewCreated(view, savedInstanceState)
        // From 0 to 360 in 1000 ms, with a linear interpolator and infinite restarts, the
        // container makes one full turn per second at constant speed.
        animator = ValueAnimator.ofFloat(0f, 360f)

        animator.duration = 1000
        animator.interpolator = LinearInterpolator()
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener {
            rotateContainer(this, it);

        }

        TextDecoder.decodeString("")


        // Items can only be placed on the circle once the container has been measured.
        binding.layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                // Removing the listener first places the items only once per view, even though
                // later layouts would fire this callback again.
                binding.layout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                while (views.size < 3) {
                    val size = resources.getDimension(2131165676).toInt()
                    val minSide = binding.layout.width.coerceAtMost(binding.layout.height)
                    // Keeps the whole item inside the container: for a 600 by 800 container and a
                    // 60 px item, minSide is 600 and radiusAt is 270.
                    val radiusAt = (minSide / 2) - (size / 2)
                    val angle = Random(System.currentTimeMillis()).nextInt(360)
                    val centerX = binding.layout.width / 2
                    val centerY = binding.layout.height / 2

                    // Continuing that example at angle 0, centerX 300 gives xAt 570 and a left
                    // margin of 540.
                    val xAt = centerX + cos(angle * PI / 180) * radiusAt
                    val yAt = StringUtils.sineScaleOffset(angle * PI / 180, radiusAt.toDouble(), centerY.toDouble())

                    val layoutParams = ConstraintLayout.LayoutParams(size, size)

                    // 0 is ConstraintLayout's parent id, so the item is pinned to the container's
                    // left and top and placed by its margins alone.
                    layoutParams.leftToLeft = 0
                    layoutParams.topToTop = 0

                    layoutParams.leftMargin = (xAt - (size / 2)).toInt()
                    layoutParams.topMargin = (yAt - (size / 2)).toInt()

                    val view = layoutInflater.inflate(R.layout.view_orbitview, binding.layout, false)

                    binding.layout.addView(view, layoutParams)


                    views.add(view)
                    TextDecoder.decodeString("")

                    animateOrbitItem(view, radiusAt, angle, size, true)
                }
            }
        })

    }

    fun animateOrbitItem(view: View, radius: Int, angle: Int, size: Int, delay: Boolean) {

        // Counting down from 1 to 0 over 800 ms with acceleration, each item starts slowly on the
        // circle and speeds up near the center.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 800
        animator.interpolator = AccelerateInterpolator()
        animator.repeatCount = 0
        animator.addUpdateListener { updateOrbitItem(this@ScanningFragment, radius, angle, view, size, it); }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                animators.remove(animator)

                if (!isAdded) {
                    return
                }

                // The restart is posted to the container rather than run inside this end callback,
                // so the new animator starts after the current one has finished.
                binding.layout.post {
                    restartOrbitItem(this@ScanningFragment, view, radius, size)
                }
            }
        })

        if (delay) {
            // animators.size is read before this animator is added, and 800 / 3 is the integer
            // 266, so the first three items wait 0, 266 and 532 ms.
            animator.startDelay = ((animators.size) * (800 / 3)).toLong()
        }

        animator.start()
        animators.add(animator)
    }



}
