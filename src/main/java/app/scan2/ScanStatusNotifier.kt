/*
 * Passes the event to ScanManager.dispatchResult; any subtype other than AppScanEvent throws
 * ClassCastException.
 */
package app.scan2

import app.scan.ScanEvent

class ScanStatusNotifier(private val session: ScanEvent) : () -> Unit {
    override fun invoke() {

        ScanManager.dispatchResult(session as ScanEvent.AppScanEvent)
    }
}
