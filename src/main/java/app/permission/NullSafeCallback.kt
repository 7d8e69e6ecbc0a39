package app.permission

/** Passes a permission answer on to a callback that may be missing. */
class NullSafeCallback(private val callback: ((Boolean) -> Unit)?) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        callback?.invoke(granted)
    }
}
