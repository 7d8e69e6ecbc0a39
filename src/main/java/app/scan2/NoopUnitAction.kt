/*
 * A function object that does nothing, passed with cloud-progress messages.
 */
package app.scan2

object NoopUnitAction : () -> Unit {
    override fun invoke() {
        // Intentionally empty
    }
}
