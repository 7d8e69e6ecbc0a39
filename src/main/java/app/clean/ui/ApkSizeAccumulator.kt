/*
 * Adds reported bytes to the fragment's running totalSize and notifies its sizeListener.
 */
package app.clean.ui

class ApkSizeAccumulator(private val f: CleanResultFragment) : (Long) -> Unit {
    override fun invoke(total: Long) {
        f.totalSize += total
        f.sizeListener?.onSizeChanged(f.totalSize)
    }
}
