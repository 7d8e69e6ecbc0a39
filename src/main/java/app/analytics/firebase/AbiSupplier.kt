/*
 * Supplies the ABI text, taking it from a matching file line or else from the first
 * Build.SUPPORTED_ABIS entry.
 */
package app.analytics.firebase

import android.os.Build
import app.core.TextDecoder
import java.io.File

internal object AbiSupplier : () -> Any? {
    /**
     * A blank or failed file result falls back to SUPPORTED_ABIS; if that also throws, the file
     * result is returned.
     */
    override fun invoke() = runCatching {
    // 1o: primeira linha do arquivo que contém a chave procurada
    runCatching { File(TextDecoder.decode("")).readLines() }.getOrNull()
        ?.firstOrNull { it.lowercase().contains(TextDecoder.decode("")) }
        ?.replace(TextDecoder.decode(""), "", ignoreCase = true)
        ?.replace(TextDecoder.decode(""), "")
        ?.trim()
    }.getOrNull().let { fromFile ->
        fromFile.takeIf { !it.isNullOrBlank() } ?: runCatching { Build.SUPPORTED_ABIS[0] }.getOrElse { fromFile }
    }
}
