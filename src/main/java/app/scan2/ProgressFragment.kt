/*
 * Shows scan progress with a looping animation, a horizontal bar and a close button, and moves the
 * bar as the scan reports its state. onCreateView builds the binding that every later getter and
 * onViewCreated depend on. showDialog sends percent steps through the inherited handler and calls
 * back once each step is done.
 */
package app.scan2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.firebase.FirebaseAnalyticsHelper as AnalyticsHelper
import app.core.TextDecoder as StringDecoder
import app.layout.ProgressBinding
import app.scan.ScanContext
import app.util.text.StringUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.quaravik.android.R
import com.quaravik.android.common.widget.SimpleHProgressBar

/**
 * Scan progress screen with a looping Lottie animation, a progress bar and a close button.
 */

@SuppressLint("LongLogTag")
class ProgressFragment : BaseScanFragment() {

    /**
     * Set in onCreateView; reading progressBar or statusText before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProgressBinding
    /**
     * The last percent sent by an IDLE step; nothing in this class lowers it.
     */
    private var progress: Int = 0


    /**
     * Moves the progress bar according to the scan state, then runs [func].
     * @param status The current state of the scan.
     * @param func Called once the progress update is done.
     */
    override fun showDialog(
        status: ScanContext,
        func: () -> Unit
    ) {
        val debugKey = StringDecoder.decodeString("")
        val debugTag = StringDecoder.decodeString("")

        // A detached fragment returns here without calling func, so the caller gets no completion.
        if (!isAdded) return
        if (activity == null) return

        when (status) {
            ScanContext.IDLE -> {
                // Each IDLE step raises the value one tier: 0 becomes 80, 80 becomes 95, and 95 or
                // more becomes 100, where it then stays.
                progress = when {
                    progress >= 95 -> 100
                    progress >= 80 -> 95
                    else -> 80
                }

                // The percent travels in arg1 of a message with what 1.
                handler.sendMessage(handler.obtainMessage(1, progress, 0))
                func()
            }

            ScanContext.COMPLETED -> {
                // Drops queued what-1 messages so an earlier IDLE step cannot arrive after the
                // completion animation.
                handler.removeMessages(1)
                // Animates from the current position to 0.8 over one second, then posts 95 and
                // only after that calls func.
                progressBar.animateProgress(
                    progressBar.currentProgress,
                    0.8F,
                    1000L
                ) {
                    handler.sendMessage(
                        handler.obtainMessage(
                            1, 95, 0
                        )
                    )
                    func()
                }
            }

            ScanContext.RESET -> {
                // Animates over 200 ms to the default target of animateProgress, then calls func.
                progressBar.animateProgress(
                    progressBar.currentProgress,
                    duration = 200L,
                    onDone = func
                )
            }

            else -> {
            }
        }
    }


    /**
     * Reads binding on every call, so it works only after onCreateView.
     */
    override val progressBar: SimpleHProgressBar get() {
        val layout = binding.progressBar
        val key1 = StringDecoder.decodeString("")
        return layout
    }

    override val statusText: TextView get() {
        val layout = binding.statusText
        val key = StringDecoder.decodeString("")
        return layout
    }

    /**
     * Inflates the layout for this Fragment and returns the root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val eventName = StringUtils.decodeMiddle("", "", "")
        val bundle = Bundle()
        bundle.putString(StringDecoder.decodeString(""), eventName)
        AnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)

        // With no parent, the root's layout params are not applied by a container.
        val root = inflater.inflate(R.layout.progress_layout, null, false)
        // id of the first view that could not be found, for the error message
        var missingId = R.id.lottieView
        // Each level sets missingId before its lookup, so a null result ends the chain and the
        // exception names that id; for example, a missing close button leaves missingId at
        // R.id.close_button.
        val binding = root.findViewById<LottieAnimationView>(R.id.lottieView)?.let {
            missingId = R.id.progress_bar
            root.findViewById<SimpleHProgressBar>(R.id.progress_bar)?.let { progressBar ->
                missingId = R.id.close_button
                root.findViewById<TextView>(R.id.close_button)?.let { closeButton ->
                    missingId = R.id.title_text
                    root.findViewById<AppCompatTextView>(R.id.title_text)?.let { titleText ->
                        missingId = R.id.status_text
                        root.findViewById<AppCompatTextView>(R.id.status_text)?.let { statusText ->
                            missingId = R.id.percent_text
                            root.findViewById<AppCompatTextView>(R.id.percent_text)
                                ?.let { percentText ->
                                    ProgressBinding(
                                        root as ConstraintLayout,
                                        it,
                                        progressBar,
                                        closeButton,
                                        titleText,
                                        statusText,
                                        percentText
                                    )
                                }
                        }
                    }
                }
            }
        } ?: throw NullPointerException(
            StringDecoder.decodeString("")
                .plus(root.resources.getResourceName(missingId))
        )
        val bindingKey = StringDecoder.decodeString("")
        // From here on, the getters and onViewCreated can use the views.
        this.binding = binding
        val key = StringDecoder.decodeString("")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val message = StringDecoder.decodeString("")

        super.onViewCreated(view, savedInstanceState)

        // Plays at half speed and repeats without end.
        binding.lottieView.apply {
            this.speed = 0.5f
            this.setImageAssetsFolder(StringDecoder.decodeString(""))
            this.setAnimation(StringDecoder.decodeString(""))
            this.repeatCount = LottieDrawable.INFINITE
            this.playAnimation()
        }
        // With no listener set, a tap does nothing.
        binding.closeButton.setOnClickListener { view -> onCloseClicked(view) }
    }

    private fun onCloseClicked(view: View) {
        val debugKey = StringDecoder.decodeString("")
        listener?.onClose()
    }


    override fun clearViews() {
    }


    override fun usesExtendedProgress(): Boolean {
        return true
    }

    companion object {
        private val TAG = StringDecoder.decodeString("")
        val X = StringDecoder.decodeString("")

        /** [source] names who started the scan; [autoStart] selects the full scan (installed apps and storage). */
        fun newInstance(source: String, autoStart: Boolean): ProgressFragment =
            ProgressFragment().apply { arguments = scanArguments(source, autoStart) }
    }

}
