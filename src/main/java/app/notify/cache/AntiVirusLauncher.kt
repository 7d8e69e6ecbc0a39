/*
 * When invoked, opens the antivirus screen from the main activity, passing a decoded string and
 * false.
 */
package app.notify.cache

import app.core.TextDecoder as StringDecoder
import com.quaravik.android.antivirus.AntiVirusMainActivity
import com.quaravik.android.main.MainActivity

class AntiVirusLauncher(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        AntiVirusMainActivity.start(activity, StringDecoder.decodeString(""), false)
    }
}
