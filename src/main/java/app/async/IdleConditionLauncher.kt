package app.async

import android.os.Looper
import app.core.TextDecoder as StringDecoder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Registers the condition as an idle handler on the main thread.
 *
 * It is called on every idle signal until it returns false.
 */
class IdleConditionLauncher(private val condition: () -> Boolean) {

    private companion object {
        val scope = MainScope()

        fun checkCondition(function: () -> Boolean): Boolean {

            return function.invoke()
        }
    }

    init {

        val str = StringDecoder.decodeString("")

        scope.launch {
            Looper.myQueue().addIdleHandler { checkCondition(condition) }
        }
    }

}
