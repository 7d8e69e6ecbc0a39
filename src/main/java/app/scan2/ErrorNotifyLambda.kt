/*
 * Sends one onError call, code 0, to the wrapped scan listener.
 */
package app.scan2

import app.core.TextDecoder

class ErrorNotifyLambda(private val listener: ScanManager.ScanListener) {

    suspend fun invoke() {
        listener.onError(0, TextDecoder.decode(""))
    }
}
