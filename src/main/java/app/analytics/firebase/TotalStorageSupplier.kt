/*
 * Returns total storage bytes, falling back to 128 GB when neither source works.
 */
package app.analytics.firebase

internal object TotalStorageSupplier : () -> Any? {
    override fun invoke() = getTotalStorageBytes()
}
