/*
 * Returns the application's display width in pixels, taken from its DisplayMetrics.
 */
package app.analytics.firebase

internal object ScreenWidthSupplier : () -> Any? {
    override fun invoke() = AppUtils.getApplication().resources.displayMetrics.widthPixels
}
