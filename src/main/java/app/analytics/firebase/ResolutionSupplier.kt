/*
 * Formats resolution as height then width, for example 2400x1080, from cached screen values.
 */
package app.analytics.firebase

internal object ResolutionSupplier : () -> Any? {
    override fun invoke() = "${(screenHeightLazy.value as Number).toInt()}x${screenWidth}"
}
