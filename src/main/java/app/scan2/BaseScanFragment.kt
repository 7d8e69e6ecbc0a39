/*
 * Base scan screen that starts a scan through ScanManager once its view exists and reacts to the
 * ScanListener callbacks it receives. Status messages from showMessage are collected, shown at
 * most once every 200 ms, and scaled into the progress bar. After a subclass posts handler message
 * 1, a main-thread loop keeps showing a random collected message and nudging the bar toward a
 * target. Results and errors pass straight to the ScanCallback listener. onDetach stops that loop
 * and cancels the scan.
 */
package app.scan2

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.analytics.firebase.RemoteConfigHelper
import app.core.TextDecoder
import app.scan.ScanContext
import app.util.text.StringUtils
import com.ap.use.model.ScanInfo
import com.quaravik.android.common.widget.SimpleHProgressBar
import kotlin.random.Random
import kotlinx.coroutines.runBlocking

/**
 * The arguments [BaseScanFragment.onCreate] reads: who started the scan, and whether it is the full scan.
 */
internal fun scanArguments(source: String, autoStart: Boolean) = Bundle().apply {
    // onCreate reads these same two keys back; if they differ, autoStart stays false.
    putString(TextDecoder.decode(""), source)
    putBoolean(TextDecoder.decode(""), autoStart)
}

/**
 * Base fragment of a scan: starts the scan, shows its status messages and
 * progress, and forwards its events to the listener.
 */
@SuppressLint("LongLogTag")
abstract class BaseScanFragment: androidx.fragment.app.Fragment(), ScanManager.ScanListener {

    /**
     * Receives the events of the scan shown by the fragment.
     */
    interface ScanCallback {
        /**
         * Called when the close view is clicked
         */
        fun onClose()

        /**
         * Receives the scan results
         */
        @Throws(InterruptedException::class)
        fun onResults(results: List<ScanInfo>)

        /**
         * Called when the scan reports an error
         */
        fun onError(errorCode: Int, description: String)
    }

    var listener: ScanCallback? = null
    /**
     * Set from the arguments in onCreate; true selects the deep scan of external storage in
     * onViewCreated, and false selects the full scan.
     */
    protected var autoStart = false
    /**
     * elapsedRealtime of the last status-text change; 0 means none yet, so the first message is
     * always shown.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Bound to the main looper so refreshStatus touches views on the UI thread; message 1 carries
     * the target percent in arg1.
     */
    protected val handler: Handler = object: Handler(Looper.getMainLooper()) {
        override fun handleMessage(inputMessage: Message) {
            when (inputMessage.what) {
                1 -> {
                    refreshStatus(inputMessage.arg1)
                }
                else ->
                    super.handleMessage(inputMessage)
            }
        }
    }
    /**
     * Every message received in the CREATED phase, including throttled ones; refreshStatus picks
     * from these at random.
     */
    private val messages = ArrayList<String>(256)
    private var viewCache = mutableMapOf<Int, View>()

    /**
     * Subclasses supply these views; if either is null, the steps that use it are skipped.
     */
    abstract val progressBar: SimpleHProgressBar?
    abstract val statusText: TextView?
    abstract fun usesExtendedProgress(): Boolean

    /**
     * One step of a self-rescheduling loop: it shows a random message, raises the bar by 0.01
     * while it is below progress/100, and reposts itself 150 ms later. With progress 95 and the
     * bar at 0.80, about fifteen steps (roughly 2.25 s) reach 0.95, after which only the text
     * keeps changing.
     */
    private fun refreshStatus(progress: Int) {
        if (isAdded && activity != null) {
            statusText?.let { view ->
                try {
                    // Random.nextInt() may be negative, and mod keeps the index within 0 until
                    // size; with no messages, mod by zero throws and the catch leaves the text
                    // unchanged.
                    view.text = messages[Random.nextInt().mod(messages.size)]

                } catch (ex: Throwable) {
                    // no messages collected yet
                }
                progressBar?.let { bar ->
                    val oldProgress = bar.currentProgress
                    if (oldProgress < progress / 100.0f) {
                        val newProgress = oldProgress + 0.01f
                        bar.setProgress(newProgress)
                    }
                }
                // The repost sits inside the statusText block, so the loop ends once statusText is
                // null or the fragment is no longer added.
                handler.sendMessageDelayed(
                    handler.obtainMessage(1, progress, 0), 150)
            }
        }
    }

    /**
     * Ignored once the fragment is detached; phases other than CREATED and RESET do nothing.
     */
    override fun showMessage(context: ScanContext, message: String?, progress: Int?,
                             onDone: () -> Unit) {
        if (isAdded && activity != null) {
            when (context) {
                ScanContext.CREATED -> {
                    message?.let {
                        messages.add(message)
                    }

                    // compare time in milliseconds
                    val now = SystemClock.elapsedRealtime()
                    // Throttles text changes to one per 200 ms; skipped messages are still kept in
                    // messages.
                    if (0L == lastUpdateTime || now - lastUpdateTime >= 200) {
                        statusText?.setText(message)
                        lastUpdateTime = now
                    }

                    // Maps scan percent into the first part of the bar: 50 becomes 0.40 normally,
                    // or 0.325 with extended progress.
                    progress?.let {
                        // update relative progress
                        progressBar?.setProgress(it / 100.0f *
                                (if (usesExtendedProgress()) 0.65f else 0.80f))
                    }
                }

                // RESET sets the bar to the raw percent without scaling.
                ScanContext.RESET -> {
                    progress?.let {
                        progressBar?.setProgress(it / 100.0f)
                    }
                }

                else -> null
            }
        }
    }

    /**
     * Subclasses with their own cache override this, and onDestroyView calls it through that
     * override.
     */
    open fun clearViews() {
        viewCache.clear()
    }

    override fun onError(errorCode: Int, description: String) {
        listener?.onError(errorCode, description)
    }

    /**
     * Receives the scan results and passes them on to the listener.
     */
    override fun onResults(results: List<ScanInfo>) {
        val endTime = System.currentTimeMillis()
        // runBlocking holds the calling thread until the block returns, so the listener hears of
        // the results only afterwards.
        runBlocking(block = StringUtils.createSuspendedTimed("", TextDecoder.decode(""), endTime, null))
        listener?.onResults(results)
    }

    override fun onFinished() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, autoStart keeps its default of false.
        arguments?.let {
            it.getString(TextDecoder.decode(""))
            autoStart = it.getBoolean(TextDecoder.decode(""), false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onDetach() {
        super.onDetach()


        // Drops pending message 1 posts so the refresh loop cannot touch views after detach.
        handler.removeCallbacksAndMessages(null)

        // runCatching keeps a failing cancel from throwing out of onDetach.
        runCatching { ScanManager.cancelAndReset() }
    }

    /**
     * Starts the deep scan of the external storage or the full scan once
     * the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Remote config flag passed to whichever scan starts.
        val cloudEnabled = RemoteConfigHelper.getBoolean(TextDecoder.decode(""))

        if (autoStart) {
            ScanManager.startDeepScan(cloudEnabled,
                this, Environment.getExternalStorageDirectory().absolutePath)
        } else {
            ScanManager.startFullScan(cloudEnabled, this)
        }
    }
}
