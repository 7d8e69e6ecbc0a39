/*
 * Adds each byte amount to the fragment's totalSize and reports the new total.
 */
package app.clean.ui

class TempSizeAccumulator(private val f: CleanResultFragment) : (Long) -> Unit {
    override fun invoke(total: Long) {
        f.totalSize += total
        f.sizeListener?.onSizeChanged(f.totalSize)
    }
}
