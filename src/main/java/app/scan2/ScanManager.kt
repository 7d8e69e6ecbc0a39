/*
 * Runs a scan in stages through a remote scan service and reports the risky results to one
 * listener. startFullScan and startDeepScan go through beginScan, which stores the listener and
 * mode. beginScan then starts the scan at once if the service is connected, or binds the service
 * so that eventCallback's ConnectedEvent calls startScan later. Service events come back through
 * eventCallback, which is registered with ScanServiceManager when the object initialises. Result
 * events pass through dispatchResult into handleResults, which stores results and moves scanStage
 * from 1 to 2 (pending path) or 10 (cloud), and at the last stage filters, reports and calls
 * reset. All state sits in this singleton's fields, so one scan runs at a time, and each beginScan
 * first cancels the previous pendingTask if there is one.
 */
package app.scan2

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import app.core.TextDecoder
import app.analytics.firebase.AppUtils
import app.base.BooleanPrefLoader
import app.scan.AllResultCollector
import app.scan.PathResultCollector
import app.scan.PendingResultCollector
import app.scan.ScanContext
import app.scan.ScanEvent
import app.scan.ScanServiceManager
import app.scan.ScanSource
import com.ap.use.model.ScanInfo
import com.quaravik.android.setting.peltemex.dao.AppSecurityDatabase
import java.lang.ref.SoftReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object ScanManager {

    /**
     * Id of the service task now running, replaced at each stage; beginScan and cancelAndReset
     * cancel it, and reset leaves it as it is.
     */
    var pendingTask: Long? = null

    /**
     * Results gathered over the stages of one scan: local-stage results are appended after
     * filtering, cloud results replace them, and reset clears them.
     */
    val scanResults = ArrayList<ScanInfo>()

    fun countResults(): Int = scanResults.size
    /**
     * Risky results from the last filterRiskyResults call; null until the first call, and handled
     * only inside synchronized(this) by the methods below.
     */
    var cachedResults: ArrayList<ScanInfo>? = null

    @Volatile
    var scanStage = 0 // 1 scanning; 2 pending-path scan; 10 cloud scan
    /**
     * 0 scans installed apps only, 1 scans installed apps then pendingPath, 2 scans by scanPath;
     * it picks the branch taken in startScan and handleResults.
     */
    var scanMode = 0
    var listener: ScanListener? = null
    var pendingPath: String? = null
    /**
     * Used only by mode 2; beginScan and reset both set it to null.
     */
    var scanPath: String? = null

    @Volatile
    var scanning = false
    /**
     * When true, the last local stage passes its results to a cloud scan (stage 10) instead of
     * reporting them.
     */
    var cloudEnabled = false

    /**
     * Starts the first stage on the remote service and records its task id; if remoteService is
     * null the safe call gives a null id. Failures are printed and fall back to -1 for the path
     * scan and to 0 for the full scan.
     */
    fun startScan() {
        val taskId: Long? = when {
            scanMode == 2 && scanPath != null -> {
                val path = scanPath
                if (path == null) -1L else runCatching {
                    val svc = ScanServiceManager.remoteService
                    if (!ScanServiceManager.isServiceProcessRunning(ScanServiceManager.appContext)) {
                        // The disconnect is sent synchronously, before scanStage is set to 1
                        // below, so the disconnect handler still sees the stage that beginScan
                        // left.
                        ScanServiceManager.callbackRef?.get()?.invoke(ScanEvent.DisconnectedEvent)
                        -1L
                    } else {
                        val out = ArrayList<ScanInfo>()
                        svc?.scanByPath(path, PathResultCollector(out))
                    }
                }.onFailure { it.printStackTrace() }.getOrDefault(-1L)
            }

            else -> {
                runCatching {
                    val svc = ScanServiceManager.remoteService
                    if (!ScanServiceManager.isServiceProcessRunning(ScanServiceManager.appContext)) {
                        ScanServiceManager.callbackRef?.get()?.invoke(ScanEvent.DisconnectedEvent)
                        -1L
                    } else {
                        val acc = ArrayList<ScanInfo>()
                        svc?.scanAll(AllResultCollector(acc))
                    }
                }.onFailure { it.printStackTrace() }.getOrDefault(0L)
            }
        }

        // Stage 1 marks the next result event as the first pass, and clearing scanResults drops
        // results left from any earlier scan.
        pendingTask = taskId
        scanStage = 1
        scanResults.clear()

        // 线程安全地通知 UI
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // onFinished only reports that the request was sent; the results arrive later through
            // eventCallback.
            listener?.onFinished()
        } else {
            // posts to UI thread (queue onFinished)
            kotlinx.coroutines.MainScope().launch { listener?.onFinished() }
        }
    }

    /**
     * Stores one stage's results, then either starts the next stage or reports and resets. Example
     * with mode 1 and cloud on: stage 1 apps are appended, the pending path scan starts (stage 2)
     * and its files are appended, then the cloud scan starts (stage 10), and its results replace
     * the list before they are filtered and reported.
     */
    fun handleResults(list: List<ScanInfo>) {
        TextDecoder.decode("")
        if (scanMode != 2) {
            // If stage 10 (cloud scan), replace the entire cached result list
            if (scanStage == 10) {
                scanResults.clear()
                scanResults.addAll(list)
            } else {
                val tmp = mutableListOf<ScanInfo>()
                val dao = AppSecurityDatabase.getInstance().appDbDao()

                // Skips each entry whose package name (installed app) or file path (APK file)
                // already has a row in the app database; entries with a null key are kept. For
                // example, countByName returning 1 for a package skips it.
                for (ai in list) {
                    if (ai.isInstalled) {
                        val pn = ai.packageName
                        if (pn != null) {
                            val cnt = dao.countByName(pn)
                            if (cnt > 0) continue
                        }
                    } else {
                        val fp = ai.filePath
                        if (fp != null) {
                            val cnt2 = dao.countByName(fp)
                            if (cnt2 > 0) continue
                        }
                    }
                    tmp.add(ai)
                }

                scanResults.addAll(tmp)
            }
        }

        // Mode 2 reports from list, not from scanResults, because the branch above does not store
        // mode 2 results.
        if (scanMode == 2) {
            if (scanStage == 1) {
                if (cloudEnabled) {
                    // The cloud scan runs on its own thread, and its task id replaces pendingTask
                    // when startScan returns.
                    Thread { startInstallMonitor(list) }.start()
                    scanStage = 10
                    listener?.showMessage(ScanContext.ScanCloud, "")
                } else {
                    notifyResults(filterRiskyResults(list))
                    reset()
                }
            } else {
                notifyResults(filterRiskyResults(list))
                reset()
            }
        } else if (scanMode == 1) {
            // With a null pendingPath the first pass is also the last, so control falls to the
            // final else and reports.
            if (scanStage == 1 && pendingPath != null) {
                val path: String? = pendingPath
                // An empty path gives id -1 without calling the service, yet the stage still moves
                // to 2, so the next result event is treated as the second pass.
                val id: Long? = if (path.isNullOrEmpty()) -1L else try {
                    val svc = ScanServiceManager.remoteService
                    if (!ScanServiceManager.isServiceProcessRunning(ScanServiceManager.appContext)) {
                        ScanServiceManager.callbackRef?.get()?.invoke(ScanEvent.DisconnectedEvent)
                        -1L
                    } else {
                        val out2 = ArrayList<ScanInfo>()
                        svc?.scanPendingPath(path, PendingResultCollector(out2))
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    -1L
                }

                pendingTask = id
                scanStage = 2
            } else if (scanStage == 2) {
                // The cloud scan here sends scanResults, which holds both local passes, not only
                // the latest list.
                if (cloudEnabled) {
                    Thread { startMainPageScan() }.start()
                    scanStage = 10
                    listener?.showMessage(ScanContext.ScanCloud, "")
                } else {
                    notifyResults(filterRiskyResults(scanResults))
                    reset()
                }
            } else {
                notifyResults(filterRiskyResults(scanResults))
                reset()
            }
        } else {
            // Mode 0: a single local pass, then a cloud scan if cloudEnabled is set.
            if (scanStage == 1) {
                if (cloudEnabled) {
                    Thread { restartMainPageScan() }.start()
                    scanStage = 10
                    listener?.showMessage(ScanContext.ScanCloud, "")
                } else {
                    notifyResults(filterRiskyResults(scanResults))
                    reset()
                }
            } else {
                notifyResults(filterRiskyResults(scanResults))
                reset()
            }
        }
    }
    // ─── Public API ───

    /** Quick scan: the installed apps. */
    fun startFullScan(cloud: Boolean, scanListener: ScanListener) {
        // Mode 0 with no path.
        beginScan(cloud, scanListener, 0, null)
    }

    /** Full scan: the installed apps, then the APK files under [path]. */
    fun startDeepScan(cloud: Boolean, scanListener: ScanListener, path: String) {
        // Mode 1; the path is kept as pendingPath for the second pass.
        beginScan(cloud, scanListener, 1, path)
    }

    /**
     * Cancels the previous task, ignoring failures, before the state is overwritten; stage 0 means
     * no result event is expected yet. When not connected, the ConnectedEvent from binding calls
     * startScan later.
     */
    private fun beginScan(cloud: Boolean, scanListener: ScanListener, mode: Int, path: String?) {
        runCatching { pendingTask?.let { ScanServiceManager.cancelScan(it) } }
        cloudEnabled = cloud
        listener = scanListener
        scanPath = null
        pendingPath = path
        scanStage = 0
        scanMode = mode
        if (scanning) {
            startScan()
        } else {
            ScanServiceManager.bindScanService()
        }
    }

    /** A scan is running already: the listener is told so instead. */
    suspend fun enqueue(scanListener: ScanListener) {
        // Leaves the current scan state untouched and only reports an error to the given listener.
        ErrorNotifyLambda(scanListener).invoke()
    }

    fun dispatchResult(event: ScanEvent.AppScanEvent) {
        // Forwards to the private overload, with this object as the manager.
        dispatchResult(this, event)
    }

    /**
     * Returns -1 while nothing is cached. Otherwise it returns the cached count, plus one when
     * both preference flags read false (the default is false). For example, 3 cached results with
     * both flags unset gives 4.
     */
    fun getCachedResultCount(): Int {
        synchronized(this) {
            if (cachedResults == null) return -1

            var count = (cachedResults as MutableList<ScanInfo>).size
            val firstKey = TextDecoder.decode("")
            TextDecoder.decode("")
            if (!BooleanPrefLoader.getBoolean(firstKey, false)) {
                val secondKey = TextDecoder.decode("")
                TextDecoder.decode("")
                if (!BooleanPrefLoader.getBoolean(secondKey, false)) count++
            }
            return count
        }
    }

    // ─── Internal ───

    // Re-dispatches delayed scan events on the main thread
    var uiHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        // Acts only on what 1 carrying a ScanEvent, which it feeds to eventCallback just as a
        // service event would be.
        override fun handleMessage(msg: Message) {
            TextDecoder.decode("")
            super.handleMessage(msg)
            val o = msg.obj
            if (1 == msg.what && o is ScanEvent) {
                TextDecoder.decode("")
                eventCallback.invoke(o)
            }
        }
    }

    /**
     * Cancel failures are ignored so that reset always runs; pendingTask itself is not cleared.
     */
    fun cancelAndReset() {
        runCatching {
            pendingTask?.let { ScanServiceManager.cancelScan(it) }
        }
        reset()
    }

    /**
     * Keeps entries whose safetyLevel or vulnerabilityLevel is above 0 and makes the cache hold
     * exactly those. For example, levels (0,0), (2,0), (0,1) keep the last two. The returned list
     * is a separate list from the cache.
     */
    fun filterRiskyResults(list: List<ScanInfo>): List<ScanInfo> {
        val risky = mutableListOf<ScanInfo>()
        synchronized(this@ScanManager) {
            for (info in list) {
                if (info.safetyLevel > 0 || info.vulnerabilityLevel > 0) {
                    risky.add(info)
                }
            }
            // The cache is created once, then cleared and refilled in place, so anyone holding the
            // same list object sees the new contents.
            if (cachedResults == null) {
                cachedResults = ArrayList<ScanInfo>()
            } else {
                val cached: MutableList<ScanInfo>? = cachedResults as MutableList<ScanInfo>?
                if (cached != null) {
                    cached.clear()
                }
            }
            cachedResults?.addAll(risky)
        }
        return risky
    }

    var eventCallback: (ScanEvent) -> Unit =
        { event ->
            TextDecoder.decode("")
            if (event is ScanEvent.ConnectedEvent) {
                TextDecoder.decode("")
                // A scan that began before the service was bound actually starts here.
                scanning = true
                startScan()
            } else if (event is ScanEvent.DisconnectedEvent) {
                TextDecoder.decode("")
                scanning = false
                // Stages 1, 2 and 10 mean a scan is under way, while stage 0 delivers nothing.
                // Unlike notifyResults, this calls onResults on the current thread.
                if (1 == scanStage || 2 == scanStage || 10 == scanStage) {
                    // delivers the results collected so far, then clears the state
                    listener?.onResults(filterRiskyResults(scanResults))
                    reset()
                }
            } else if (event is ScanEvent.CloudScanEvent) {
                TextDecoder.decode("")
                val typePart: ScanContext = event.scanType
                val msg: String? = event.message
                val progress: Int = event.progress
                val noOp: () -> Unit = NoopUnitAction
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    listener?.showMessage(typePart, msg, progress, noOp)
                } else {
                    kotlinx.coroutines.MainScope().launch {
                        listener?.showMessage(typePart, msg, progress, noOp)
                    }
                }

                // Once cloud progress reaches 100, a synthetic result event with count 0 and no
                // apps is posted for 3000 ms later. A real AppScanEvent removes it, so it fires
                // only if none arrives in time, and handleResults then gets an empty list.
                if (event.progress >= 100) {
                    uiHandler?.let { h ->
                        h.sendMessageDelayed(
                            h.obtainMessage(
                                1,
                                ScanEvent.AppScanEvent(event.scanType, 0, event.taskId, null)
                            ),
                            3000L
                        )
                    }
                }
            } else if (event is ScanEvent.AppScanEvent) {
                // Drops the pending fallback message posted above, together with any other message
                // on this handler.
                uiHandler?.removeCallbacksAndMessages(null)
                val count: Int? = event.count

                // Count 99 events are ignored, here and also in dispatchResult.
                if (count != null && count == 99) {
                    TextDecoder.decode("")
                } else {
                    when (event.scanType) {
                        ScanContext.ScanMalware -> {
                            TextDecoder.decode("")
                            val l = listener
                            if (l != null) {
                                // The listener's dialog decides when the results are processed:
                                // dispatch runs only when the dialog calls the continuation.
                                l.showDialog(event.scanType) { dispatchResult(this@ScanManager, event) }
                            } else {
                                dispatchResult(this@ScanManager, event)
                            }
                        }

                        ScanContext.ScanVulnerability -> {
                            TextDecoder.decode("")
                            val l = listener
                            if (l != null) {
                                l.showDialog(event.scanType) { dispatchResult(this@ScanManager, event) }
                            } else {
                                dispatchResult(this@ScanManager, event)
                            }
                        }

                        ScanContext.ScanCloud -> {
                            TextDecoder.decode("")
                            val l = listener
                            if (l != null) {
                                l.showDialog(event.scanType) { dispatchResult(this@ScanManager, event) }
                            } else {
                                dispatchResult(this@ScanManager, event)
                            }
                        }

                        else -> {}
                    }
                }
            }
        }

    /**
     * Every count except 99 reaches handleResults, with null apps turned into an empty list.
     * Counts -3 and -4 first show a long toast, and toast failures are ignored. For example, count
     * -3 shows the toast and then handles the results, while count 0, 1 or null handles them
     * directly.
     */
    private fun dispatchResult(manager: ScanManager, event: ScanEvent.AppScanEvent) {
        if (event.count == null || event.count != 0) {
            if (event.count == null || 1 != event.count) {
                if (event.count != null && (-4 == event.count || -3 == event.count)) {
                    runCatching {
                        Toast.makeText(
                            AppUtils.getApplication(),
                            com.quaravik.android.R.string.app_access_notification,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                if (event.count == null || 99 != event.count) {
                    manager.handleResults(event.apps ?: mutableListOf())
                }
                return
            }
        }
        manager.handleResults(event.apps ?: mutableListOf())
    }

    /**
     * Off the main thread, a new MainScope launches the call on the main dispatcher, so onResults
     * runs on the UI thread in both branches.
     */
    fun notifyResults(list: List<ScanInfo>) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener?.onResults(list)
        } else {
            kotlinx.coroutines.MainScope().launch { listener?.onResults(list) }
        }
    }

    /**
     * Leaves pendingTask, scanning and cachedResults untouched, so the connection state and the
     * last risky results survive between scans.
     */
    fun reset() {
        cloudEnabled = false
        listener = null
        pendingPath = null
        scanPath = null
        scanStage = 0
        scanMode = 0
        scanResults.clear()
    }

    /**
     * Sends the given list, not scanResults, to the cloud scan; the new id becomes pendingTask, so
     * a later cancel targets this scan.
     */
    private fun startInstallMonitor(list: List<ScanInfo>) {
        TextDecoder.decode("")
        pendingTask = ScanServiceManager.startScan(
            list,
            ScanSource.InstallMonitor
        )
    }

    /**
     * Cloud scan of everything gathered in scanResults, marked with the MainPage source.
     */
    private fun startMainPageScan() {
        pendingTask = ScanServiceManager.startScan(
            scanResults,
            ScanSource.MainPage
        )
    }

    /**
     * The same call as startMainPageScan, used by mode 0.
     */
    private fun restartMainPageScan() {
        pendingTask = ScanServiceManager.startScan(
            scanResults,
            ScanSource.MainPage
        )
    }

    /**
     * Decoded once, when the object first initialises.
     */
    val emptyText = TextDecoder.decode("")

    /**
     * Callbacks to the single registered client of a scan; ScanManager holds it until reset sets
     * it to null.
     */
    interface ScanListener {
        fun onResults(scanResults: List<ScanInfo>)
        fun onFinished()
        fun onError(code: Int, message: String)
        fun showMessage(
            context: ScanContext,
            message: String?,
            progress: Int? = null,
            onFinish: () -> Unit = IdleUnitAction
        )

        // The listener must call onFinish for the held result event to be processed.
        fun showDialog(context: ScanContext, onFinish: () -> Unit)
    }

    /**
     * Runs after all properties above are set, so eventCallback is ready when it is registered.
     * The object's own field keeps the lambda strongly reachable, so the soft reference is not
     * cleared, but assigning a new eventCallback later does not update callbackRef.
     */
    init {
        ScanServiceManager.callbackRef = SoftReference(eventCallback)
    }
}
