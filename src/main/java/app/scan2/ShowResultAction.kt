package app.scan2

import com.quaravik.android.antivirus.AntiVirusMainActivity
import com.quaravik.android.antivirus.AntiVirusResultActivity
import com.quaravik.android.result.ResultActivity

class ShowResultAction(private val activity: AntiVirusMainActivity) : () -> Unit {
    override fun invoke() {
        if (activity.scanResults.isEmpty()) {
            ResultActivity.startSimple(
                activity, if (activity.fromNotification) {
                    11
                } else {
                    10
                }, true
            )
            activity.finish()
        } else {
            AntiVirusResultActivity.start(
                activity, activity.fromLocation,
                activity.scanResults, activity.fromNotification
            )
            activity.finish()
        }
    }
}
