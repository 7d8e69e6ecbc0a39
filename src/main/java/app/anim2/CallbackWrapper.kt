/*
 * Wraps a no-argument callback so that invoking the wrapper simply runs it.
 */
package app.anim2

internal class CallbackWrapper(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
