/*
 * Returns the application's display height in pixels, taken from its DisplayMetrics.
 */
package app.analytics.firebase

internal object ScreenHeightSupplier : () -> Any? {
    override fun invoke() = AppUtils.getApplication().resources.displayMetrics.heightPixels
}
