/*
 * Writes a progress value as percent text, such as 42 → "42%", into the splash screen's progress
 * label. If the view is missing, nothing happens.
 */
package app.splash

import androidx.appcompat.widget.AppCompatTextView
import app.core.ResourceIds
import com.quaravik.android.splash.SplashActivity

class ProgressTextUpdater(private val activity: SplashActivity) :
    Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        val progressTextView = activity.findViewById<AppCompatTextView>(ResourceIds.progressTextView)
        progressTextView?.text = "$progress%"
    }
}
