/*
 * A callback with no arguments whose invocation has no effect.
 */
package app.pelnotia.detail

object UnitAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
