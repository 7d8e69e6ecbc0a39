package app.scan2

import app.core.TextDecoder as StringDecoder

/**
 * Reports code 0 with a decoded message to the scan listener.
 */
class ProgressStartJob(private val host: ScanManager.ScanListener) {


    fun run() {
        val errCode = 0
        val msg = StringDecoder.decodeString("")

        host.onError(errCode, msg)
    }
}
