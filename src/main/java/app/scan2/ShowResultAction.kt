/*
 * Moves from the main activity to a result screen. With no scan results it opens the simple result
 * screen, passing 11 for a manual scan and 10 otherwise. With results it opens the antivirus
 * result screen with the package and results. Either way the main activity then finishes.
 */
package app.scan2

import com.quaravik.android.antivirus.AntiVirusMainActivity
import com.quaravik.android.antivirus.AntiVirusResultActivity
import com.quaravik.android.result.ResultActivity

class ShowResultAction(private val activity: AntiVirusMainActivity) : () -> Unit {
    override fun invoke() {
        if (activity.scanResults.isEmpty()) {
            ResultActivity.startSimple(
                activity, if (activity.isScanInManual) {
                    11
                } else {
                    10
                }, true
            )
            activity.finish()
        } else {
            AntiVirusResultActivity.start(
                activity, activity.scanPackage,
                activity.scanResults, activity.isScanInManual
            )
            activity.finish()
        }
    }
}
