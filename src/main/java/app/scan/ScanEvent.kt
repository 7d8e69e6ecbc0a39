package app.scan

import com.ap.use.model.ScanInfo

sealed class ScanEvent {
    object ConnectedEvent : ScanEvent()
    object DisconnectedEvent : ScanEvent()

    class CloudScanEvent(
        val scanType: ScanContext,
        val taskId: Long,
        val message: String?,
        val scanState: Int
    ) : ScanEvent()

    class AppScanEvent(
        val scanType: ScanContext,
        val scanState: Int?,
        taskId: Long?,
        val apps: List<ScanInfo>?
    ) : ScanEvent()
}
