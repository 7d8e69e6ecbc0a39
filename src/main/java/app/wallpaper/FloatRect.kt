package app.wallpaper

/**
 * Mutable float rectangle whose width and height are plain differences, negative when the edges
 * are inverted.
 */
data class FloatRect(
    var left: Float = 0f,
    var top: Float = 0f,
    var right: Float = 0f,
    var bottom: Float = 0f
) {
    fun getWidth(): Float = right - left
    fun getHeight(): Float = bottom - top
}
