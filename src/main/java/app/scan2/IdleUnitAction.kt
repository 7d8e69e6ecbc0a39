/*
 * A function object that does nothing; it is showMessage's default callback.
 */
package app.scan2

object IdleUnitAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
