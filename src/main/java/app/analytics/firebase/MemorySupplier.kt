/*
 * Formats total memory rounded up to a whole gigabyte, or returns null when unknown.
 */
package app.analytics.firebase

internal object MemorySupplier : () -> Any? {
    override fun invoke(): String? {
        val rawTotal = getTotalMemory() ?: return null
        // For example, 5.6 GB becomes 5 * GB + GB = 6 GB, while exact multiples stay unchanged.
        val roundedTotal = if (rawTotal % GB != 0L) {
            ((rawTotal / GB) * GB) + GB
        } else rawTotal
        return AppUtils.formatFileSize(roundedTotal)
    }
}
