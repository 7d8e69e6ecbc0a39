/*
 * Concrete scan screen built on ProgressHeaderBinding. onCreateView logs an analytics event and
 * inflates the layout. onViewCreated starts a looping half-speed animation and makes the percent
 * text a close control before the base class starts the scan. When asked for the finishing dialog
 * in the CREATED phase, it starts the base refresh loop toward 95%. In the RESET phase it animates
 * the bar from its current value over 200 ms.
 */
package app.scan2

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder
import app.layout.ProgressHeaderBinding
import app.scan.ScanContext
import app.util.text.StringUtils
import com.quaravik.android.R
import com.quaravik.android.common.widget.SimpleHProgressBar

/**
 * Scan fragment showing a looping animation, a progress bar and the
 * status text of the scan.
 */
class ScanFragment: BaseScanFragment() {
    /**
     * Assigned in onCreateView; progressBar and statusText read it, so neither may be used before
     * then.
     */
    private lateinit var binding: ProgressHeaderBinding
    /**
     * Raised to 95 by the first CREATED dialog and to 100 by later ones.
     */
    private var targetProgress = 0

    override val progressBar: SimpleHProgressBar
        get() = binding.progressBar
    override val statusText: TextView
        get() = binding.subtitleText

    /**
     * False keeps the base class's 0.80 scaling of scan progress.
     */
    override fun usesExtendedProgress(): Boolean = false
    var viewCache2 = mutableMapOf<Int, View>()


    private fun onCloseClicked(v: View) {
        listener?.onClose()
    }

    override fun showDialog(context: ScanContext, onDone: () -> Unit) {
        if (isAdded && activity != null) {
            when (context) {
                ScanContext.CREATED -> {
                    targetProgress = if (targetProgress < 95) {
                        95
                    } else {
                        100
                    }
                    // Starts refreshStatus on the main thread, which then climbs 0.01 every 150 ms
                    // until the bar reaches 0.95.
                    val msg = handler.obtainMessage(1, 95, 0)
                    handler.sendMessage(msg)

                    // onDone is called at once, without waiting for the climb to finish.
                    onDone()
                }

                ScanContext.RESET -> {
                    // Here onDone is handed to the animation instead of being called directly.
                    progressBar.animateProgress(
                        from = progressBar.currentProgress, duration = 200,
                        onDone = onDone)
                }

                else -> {}
            }
        }
    }

    /**
     * Replaces the base behaviour, so the base onDestroyView clears viewCache2 rather than the
     * base viewCache.
     */
    override fun clearViews() {
        viewCache2.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val eventData = StringUtils.concat("", "", "")
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decode(""), Bundle().apply {
            putString(TextDecoder.decode(""), eventData)
        })

        // Inflated without a parent, so no container layout params are applied; the binding is
        // kept for the view accessors.
        return inflater.inflate(R.layout.fragment_anti_virus, null, false).let { v ->
            ProgressHeaderBinding.bind(v).also {
                binding = it
            }.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache2.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.animationView.apply {
            setSpeed(0.5f)
            setImageAssetsFolder(TextDecoder.decode(""))
            setAnimation(TextDecoder.decode(""))
            // Loops for as long as the view is alive.
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }

        // The percent text acts as the close control and forwards to listener.onClose.
        binding.percentText.setOnClickListener { v: View ->
            onCloseClicked(v)
        }

    }

    /**
     * Arguments set here make onCreate read autoStart as false, so the full scan starts.
     */
    companion object {
        /** [source] names who started the scan (the quick scan of the installed apps). */
        fun newInstance(source: String): ScanFragment =
            ScanFragment().apply { arguments = scanArguments(source, false) }
    }

}
