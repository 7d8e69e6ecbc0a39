package app.billing

import app.core.TextDecoder

internal class ConnectionStateHandler(
    private val holder: ResultHolder,
    private val onConnected: (Boolean) -> Unit,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Marks the holder inactive and reports the current check result
        val response = p1 as PurchaseState?
        TextDecoder.decodeString("CEI=")
        holder.active = false
        onConnected(PackageChecker.instance.isTrustedChannel())
    }
}
