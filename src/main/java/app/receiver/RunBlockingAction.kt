/*
 * Whenever invoked, runs a suspended action built by StringUtils to completion, blocking the
 * calling thread until it finishes.
 */
package app.receiver

import app.core.decodeString
import app.util.text.StringUtils
import kotlinx.coroutines.runBlocking

object RunBlockingAction : () -> Unit {
    override fun invoke() {
        runBlocking(
            block = StringUtils.createSuspendedAction(
                "",
                "".decodeString(),
                true,
                null
            )
        )
        return
    }
}
