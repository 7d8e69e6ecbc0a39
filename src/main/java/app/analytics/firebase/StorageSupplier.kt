/*
 * Formats total storage bytes after snapping them to the nearest power-of-two gigabyte step.
 */
package app.analytics.firebase

internal object StorageSupplier : () -> Any? {
    override fun invoke(): String? =
        AppUtils.formatFileSize(roundToMemoryStep(getTotalStorage()))
}
