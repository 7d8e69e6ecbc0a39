/*
 * Events sent to the scan listener: a service connect or disconnect, a cloud result with its task
 * id and progress, or a batch of scanned apps.
 */
package app.scan

import com.ap.use.model.ScanInfo

sealed class ScanEvent {
    object ConnectedEvent : ScanEvent()
    object DisconnectedEvent : ScanEvent()

    class CloudScanEvent(
        val scanType: ScanContext,
        val taskId: Long,
        val message: String?,
        val progress: Int
    ) : ScanEvent()

    class AppScanEvent(
        val scanType: ScanContext,
        val count: Int?,
        taskId: Long?,
        val apps: List<ScanInfo>?
    ) : ScanEvent()
}
