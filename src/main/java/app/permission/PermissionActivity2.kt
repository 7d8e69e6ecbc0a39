package app.permission

import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.ConcurrentHashMap

/**
 * A screen that asks for a permission the app can't ask for in place and answers the caller's
 * callback, which waits in [pendingCallbacks] under a random token, when the user comes back.
 */
abstract class PermissionActivity2 : AppCompatActivity() {
    companion object {
        @JvmField
        val pendingCallbacks = ConcurrentHashMap<String, Function1<*, Unit>>()
    }
}
