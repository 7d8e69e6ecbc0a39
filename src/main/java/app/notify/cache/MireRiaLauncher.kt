/*
 * Each time it is invoked, starts MireRiaMainActivity from the main activity with a decoded string
 * argument.
 */
package app.notify.cache

import app.core.TextDecoder as StringDecoder
import com.quaravik.android.clean.MireRiaMainActivity
import com.quaravik.android.main.MainActivity

class MireRiaLauncher(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        MireRiaMainActivity.start(activity, StringDecoder.decodeString(""))
    }
}
