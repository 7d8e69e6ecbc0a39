/*
 * Gives the back camera's largest JPEG output area as Long width times height, or null.
 */
package app.analytics.firebase

internal object BackCameraPixelsSupplier : () -> Any? {
    override fun invoke() = findCameraMaxSize(front = false)?.let { it.width.toLong() * it.height.toLong() }
}
