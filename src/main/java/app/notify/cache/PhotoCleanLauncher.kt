/*
 * Each time it is invoked, starts the photo cleaning screen from the main activity with a decoded
 * string argument.
 */
package app.notify.cache

import app.core.TextDecoder as StringDecoder
import com.quaravik.android.clean.photoclean.PhotoCleanActivity
import com.quaravik.android.main.MainActivity

class PhotoCleanLauncher(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        PhotoCleanActivity.start(activity, StringDecoder.decodeString(""))
    }
}
