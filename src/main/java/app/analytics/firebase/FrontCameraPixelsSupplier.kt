/*
 * Gives the front camera's largest JPEG output area as Long width times height, or null.
 */
package app.analytics.firebase

internal object FrontCameraPixelsSupplier : () -> Any? {
    override fun invoke() = findCameraMaxSize(front = true)?.let { it.width.toLong() * it.height.toLong() }
}
