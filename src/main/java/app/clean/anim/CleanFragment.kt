/*
 * Runs a clean animation that shows one icon per counted item and, when the scan is marked done,
 * stops it and reports the count to the host activity. onCreate reads the count from the arguments
 * and starts a main-thread coroutine that builds the icon list, starts the spinner and the view
 * animation, then waits on scanDone. When the remote config value is 2, a background coroutine
 * polls ResultActivity and sets scanDone. onCreateView creates the binding, and both the
 * completion callback and onDestroyView stop the animations.
 */
package app.clean.anim

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.RemoteConfigHelper
import app.anim.RotationAnimator
import app.boost.flow.ItemMarker
import app.boost.flow.ItemStyle
import app.boost.flow.waitUntil
import app.core.TextDecoder
import app.layout.CleanAnimLayoutBinding
import app.util.text.StringUtils
import com.quaravik.android.R
import com.quaravik.android.result.ResultActivity
import com.quaravik.android.ui.custom.CleanAnimView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the clean animation with one icon per counted item.
 * Once the scan is done, it stops the animation and reports the count to an IntChangeListener activity.
 */
class CleanFragment : Fragment(), ItemMarker, RotationAnimator.RotationListener {

    /**
     * Assigned in onCreateView; the animation code and stopFromCallback both read it.
     */
    lateinit var binding: CleanAnimLayoutBinding
    var spinner: RotationAnimator? = null
    /**
     * Set from ARG_COUNT in the arguments and left at 0 when there are none; the icon list gets
     * this many items.
     */
    var iconCount: Int = 0
    val scope = MainScope()

    /**
     * Volatile because the Default-dispatcher poll writes it while the scanDone condition passed
     * to waitUntil reads it.
     */
    @Volatile
    var scanDone = false
    var job: Job? = null

    /**
     * RotationListener callback that passes each spinner rotation on to the animation view.
     */
    override fun setAnimRotation(rotation: Float) {
        binding.animView.setAnimRotation(rotation)
    }

    // A drawable item with a fixed icon size
    class DrawableItem(resId: Int) : ItemStyle {
        override fun getDefaultIcon(): Drawable? = null
        override fun getIconWidth(): Float = 72f
        override fun getIconHeight(): Float = 44f
        private var customIcon: Drawable? = null
        override fun getCustomIcon(): Drawable? = customIcon

        /**
         * Loads the drawable once, through the application context, when the item is built.
         */
        init {
            val app = AppUtils.getApplication()
            customIcon = AppCompatResources.getDrawable(app, resId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.also {
            iconCount = it.getInt(ARG_COUNT)
        }

        // For example, iconCount 3 gives three DrawableItems; 0 or a negative count gives an empty
        // list, so the spinner and animation are skipped but waitUntil still runs.
        scope.launch {
            if (!AppUtils.isActivityAlive(activity)) return@launch

            val drawableList: MutableList<ItemStyle> = mutableListOf()
            var count = iconCount
            while (count > 0) {
                drawableList.add(DrawableItem(R.drawable.ic_mic_icon))
                --count
            }

            if (drawableList.isNotEmpty()) {
                TextDecoder.decode("")
                // Keeps an existing spinner rather than creating a second one.
                if (spinner == null)
                    spinner = RotationAnimator(this@CleanFragment)

                spinner?.prepare()
                spinner?.start()

                CleanAnimView.addApps(binding.animView, drawableList, 330L)
                binding.animView.startAnimation()
            } else
                TextDecoder.decode("")

            // Passes the count, a condition that reads scanDone, and a completion block that stops
            // the animations and passes iconCount to the activity if it implements
            // IntChangeListener.
            this@CleanFragment.waitUntil(
                    iconCount,
                    { scanDone },
                    {
                        stopFromCallback()
                        if (activity is IntChangeListener)
                            (activity as IntChangeListener).onChanged(iconCount)
                    })
        }

        // poll the scan result in the background when the remote config value is 2
        val builder = RemoteConfigHelper.getInt(TextDecoder.decode(""))
        // Any other value starts no poll here, so scanDone stays false unless something else sets
        // it.
        if (builder == 2) {
            job = CoroutineScope(Dispatchers.Default).launch {
                val start = SystemClock.elapsedRealtime()
                delay(1000L)
                // Checks up to 100 times, with 300 ms between failed checks after a 1 s start
                // delay, so a result that is never ready keeps the poll running for about 31 s.
                repeat(100) {
                    scanDone = ResultActivity.isReady(60)
                    if (scanDone) {
                        job?.cancel()
                        job = null
                    } else
                        delay(300)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.clean_anim_layout, container, false)
        // Builds the binding by hand, so a layout without animView throws NullPointerException
        // with that view's resource name added to the message.
        binding = CleanAnimLayoutBinding(
                view as ConstraintLayout,
                view.findViewById<CleanAnimView>(R.id.animView) ?: throw NullPointerException(TextDecoder.decode("") + view.resources.getResourceName(R.id.animView)))

        return binding.root
    }

    // logs a screen view event
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val section = TextDecoder.decode("")
        val bundle = StringUtils.newBundleFor("")
        bundle.putString(TextDecoder.decode(""), section)
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decode(""), bundle)
    }

    /**
     * Stops the animations and drops the spinner, so onCreate's coroutine would create a fresh one
     * for a later view.
     */
    override fun onDestroyView() {
        stopFromCallback()

        spinner?.stop()
        spinner = null

        super.onDestroyView()
    }


    /**
     * clearAnimation clears any standard View animation and stopAnimation stops the view's own;
     * the spinner is stopped but kept.
     */
    private fun stopFromCallback() {
        binding.animView.clearAnimation()
        binding.animView.stopAnimation()

        spinner?.stop()
    }


    companion object {
        /**
         * JvmField makes this a static field for Java callers.
         */
        @JvmField
        val ARG_COUNT = TextDecoder.decode("")
    }
}
