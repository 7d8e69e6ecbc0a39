package app.scan

import app.scan.remote.ScanCallbackBase
import app.scan2.ScanManager
import com.ap.use.model.ScanInfo

/**
 * Collects what the engine reports for one task into [results]: each item is shown as progress
 * ([ScanContext.CREATED]), and once the last item is in, the whole list goes to the scan as one
 * [ScanEvent.AppScanEvent] of [resultType], on the main thread.
 */
abstract class ResultCollector(private val results: MutableList<ScanInfo>) : ScanCallbackBase.ScanCallbackStub() {

    abstract val resultType: ScanContext

    open val reportsProgress: Boolean = true

    override fun onAppsScanned(progress: Int, taskId: Long, processedCount: Int, totalCount: Int, items: List<ScanInfo>?) {
        var done: List<ScanInfo>? = null
        synchronized(results) {
            results.addAll(items ?: emptyList())
            if (processedCount >= totalCount) {
                done = ArrayList(results)
            }
        }
        val item = items?.firstOrNull()
        if (reportsProgress && item != null) {
            post(ScanEvent.CloudScanEvent(ScanContext.CREATED, taskId, item.appLabel ?: item.filePath, minOf(progress, 99)))
        }
        done?.let { post(ScanEvent.AppScanEvent(resultType, progress, taskId, it)) }
    }

    override fun onCloudResult(taskId: Long, message: String?, scanCloudMode: Int): Boolean = false

    private fun post(event: ScanEvent) {
        ScanServiceManager.mainHandler.post { ScanServiceManager.callbackRef?.get()?.invoke(event) }
    }
}

/** Installed apps ([app.scan.remote.IScanService.scanAll]); in the full scan the storage stage follows. */
class AllResultCollector(results: MutableList<ScanInfo>) : ResultCollector(results) {
    override val resultType: ScanContext
        get() = if (ScanManager.scanMode == 1) ScanContext.ScanMalware else ScanContext.ScanApps
}

/** One package or path ([app.scan.remote.IScanService.scanByPath]). */
class PathResultCollector(results: MutableList<ScanInfo>) : ResultCollector(results) {
    override val resultType: ScanContext get() = ScanContext.ScanApps
}

/** The APK files on storage, the last stage of the full scan ([app.scan.remote.IScanService.scanPendingPath]). */
class PendingResultCollector(results: MutableList<ScanInfo>) : ResultCollector(results) {
    override val resultType: ScanContext get() = ScanContext.ScanApps
    override val reportsProgress: Boolean get() = false
}
