/*
 * On leaving the result screen, reopens the main antivirus activity in auto mode and finishes the
 * result activity, but only when storage permission is granted; otherwise nothing happens.
 */
package app.scan2

import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import com.quaravik.android.antivirus.AntiVirusMainActivity
import com.quaravik.android.antivirus.AntiVirusResultActivity

class ResultExitAction(private val activity: AntiVirusResultActivity) : (Boolean) -> Unit {
    override fun invoke(deviceScan: Boolean) {
        if (AppUtils.hasStoragePermission()) {
            AntiVirusMainActivity.start(activity, TextDecoder.decode(""), isAuto = true)
            activity.finish()
        }
    }
}
