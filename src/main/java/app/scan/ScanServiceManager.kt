/*
 * Binds to the scan service in the app's ":bv" process, starts and cancels scans through its
 * binder interface, and turns the service's callbacks into ScanEvents for a single listener.
 * appContext and serviceInfo must be set before bindScanService. onServiceConnected then stores
 * remoteService, initializes it with serviceInfo and reports ConnectedEvent. Each startScan call
 * gets its own ScanCallback and result list, which that callback fills as batches arrive. Events
 * are posted through mainHandler so the listener runs on the main thread, except the
 * DisconnectedEvent that startScan sends directly on its calling thread.
 */
package app.scan

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import app.scan.remote.IScanService
import app.scan.remote.ScanCallbackBase
import com.ap.use.model.ScanInfo
import java.lang.ref.SoftReference
import org.bv.BvService

object ScanServiceManager {
    lateinit var appContext: Application
    /**
     * Held softly, so the listener can be collected under memory pressure; every send goes through
     * get(), and the event is dropped silently when that returns null.
     */
    var callbackRef: SoftReference<((ScanEvent) -> Unit)?>? = null
    /**
     * Read only in onServiceConnected, so it must be set before bindScanService for initialize to
     * receive its values.
     */
    var serviceInfo: ServiceInfo? = null
    var remoteService: IScanService? = null
    val mainHandler = Handler(Looper.getMainLooper())

    fun isServiceProcessRunning(context: Context): Boolean {
        val processName = context.packageName + ":bv"
        val manager = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            Log.v("FbalImpl", processInfo.processName)
            if (processInfo.processName == processName) {
                return true
            }
        }
        return false
    }

    fun bindScanService() {
        try {
            val intent = Intent(appContext, BvService::class.java)
            appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Returns the service's task id. It returns -1 when the list is null or empty, when the
     * service process is not running, or when the call throws. It returns null while remoteService
     * is still unset.
     */
    fun startScan(selectedPackages: List<ScanInfo>?, scanMode: ScanMode): Long? {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            throw Exception("this function must run in child thread")
        }
        if (selectedPackages == null || selectedPackages.isEmpty()) {
            return -1L
        }

        // A fresh list for each scan, owned by this scan's ScanCallback, gathers the batches
        // across its callbacks.
        val accumulatedResults = ArrayList<ScanInfo>()
        ArrayList<ScanInfo>().addAll(selectedPackages)
        return try {
            if (!isServiceProcessRunning(appContext)) {
                callbackRef?.get()?.invoke(ScanEvent.DisconnectedEvent)
                -1L
            } else {
                remoteService?.startScan(selectedPackages, scanMode.ordinal, ScanCallback(accumulatedResults))
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            -1L
        }
    }

    fun cancelScan(taskId: Long): Boolean {
        return try {
            remoteService?.cancelScan(taskId) ?: false
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                remoteService = IScanService.ScanServiceStub.asInterface(service)
                remoteService?.initialize(
                    serviceInfo?.key,
                    serviceInfo?.token ?: "",
                    serviceInfo?.secret,
                    serviceInfo?.extra
                )
                // If initialize throws, remoteService stays set but no ConnectedEvent is sent.
                mainHandler.post { notifyConnected() }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mainHandler.post { notifyDisconnected() }
        }

        private fun notifyConnected() {
            callbackRef?.get()?.invoke(ScanEvent.ConnectedEvent)
        }

        private fun notifyDisconnected() {
            callbackRef?.get()?.invoke(ScanEvent.DisconnectedEvent)
        }
    }

    class ScanCallback(private val results: MutableList<ScanInfo>) : ScanCallbackBase.ScanCallbackStub() {
        override fun onAppsScanned(progress: Int, taskId: Long, processedCount: Int, totalCount: Int, items: List<ScanInfo>?) {
            appendResults(ScanServiceManager, results, progress, taskId, processedCount, totalCount, items)
        }

        /**
         * Reports every cloud result as complete, with progress 100, and always returns true;
         * scanCloudMode is not forwarded.
         */
        override fun onCloudResult(taskId: Long, message: String?, scanCloudMode: Int): Boolean {
            mainHandler.post { dispatchCloudResult(taskId, message) }
            return true
        }

        companion object {
            private fun dispatchCloudResult(taskId: Long, message: String?) {
                callbackRef?.get()?.invoke(
                    ScanEvent.CloudScanEvent(ScanContext.ScanCloud, taskId, message, 100)
                )
            }
        }
    }

    private fun appendResults(scanManager: ScanServiceManager, accumulated: MutableList<ScanInfo>, progress: Int, taskId: Long, processedCount: Int, totalCount: Int, items: List<ScanInfo>?) {
        accumulated.addAll(items ?: emptyList())
        // Dispatches when the last or second-to-last item has been counted. With totalCount 10, a
        // copy goes out at processedCount 9 and again at 10, each holding every batch received so
        // far.
        if (processedCount == totalCount || processedCount + 1 == totalCount) {
            // the main thread gets a copy: this binder thread may still append to the list
            val apps = ArrayList(accumulated)
            mainHandler.post { dispatchScanApps(progress, taskId, apps) }
        }
    }

    /**
     * Called with the progress in taskId and the task id in result, so the event's count field
     * carries the progress.
     */
    private fun dispatchScanApps(taskId: Int, result: Long, apps: List<ScanInfo>?) {
        callbackRef?.get()?.invoke(
            ScanEvent.AppScanEvent(ScanContext.ScanApps, taskId, result, apps)
        )
    }
}
