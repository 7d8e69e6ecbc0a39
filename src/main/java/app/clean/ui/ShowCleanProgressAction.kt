/*
 * Switches the main screen from scan results to the clean progress view. It creates a countdown
 * panel for the current scanProgress and, when all six result categories are checked, passes the
 * current time to SaveLongPref. It hides the header, list and footer, shows the clean container
 * with new window colours and puts the panel in it. After 500 ms it posts DelayedCleanRunnable to
 * start the clear.
 */
package app.clean.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.analytics.firebase.AppUtils
import app.preferences.SaveLongPref
import app.clean.constant.TimeSync
import app.core.ResourceIds
import app.core.TextDecoder as StringDecoder
import com.quaravik.android.clean.MireRiaMainActivity
import kotlinx.coroutines.runBlocking

internal class ShowCleanProgressAction(
    private val activity: MireRiaMainActivity
) : (Boolean, Long) -> Unit {
    override fun invoke(showInterstitial: Boolean, startJunkSize: Long) {
        // The panel is stored on the activity before anything else, because CleanCompleteAction
        // later reads errorPanel to request the remaining time.
        activity.errorPanel = CountdownFragment.newInstance(activity.scanProgress, 3000L)
        val scanProgress = activity.scanProgress
        // Only a positive total adjusts the time offset; zero or a negative value skips it.
        if (scanProgress > 0) {
            TimeSync.adjustOffset(scanProgress)
        }
        
        // This is true only when a result panel exists and all six checkboxes are checked. A null
        // panel, or any exception while reading its binding, counts as false.
        val panel = activity.resultPanel?.let { resultFragment: JunkResultFragment ->
            runCatching {
                resultFragment.binding.itemCache.isChecked &&
                        resultFragment.binding.itemApp.isChecked &&
                        resultFragment.binding.itemJunk.isChecked &&
                        resultFragment.binding.itemLog.isChecked &&
                        resultFragment.binding.itemTemp.isChecked &&
                        resultFragment.binding.itemAd.isChecked
            }.getOrDefault(false)
        } ?: false

        if (panel) {
            val currentTime = System.currentTimeMillis()
            // Runs only for a full selection, handing the current millisecond time to SaveLongPref
            // under this key.
            runBlocking { SaveLongPref("MIRERIA_COLLING_CYCLE", currentTime) }
        }
        activity.findViewById<ConstraintLayout>(ResourceIds.cl_header).setVisibility(View.GONE)
        activity.findViewById<FragmentContainerView>(ResourceIds.fl_junk_list).setVisibility(View.GONE)
        activity.findViewById<ConstraintLayout>(ResourceIds.cl_footer).setVisibility(View.GONE)
        activity.findViewById<FrameLayout>(ResourceIds.fl_junk_clean_container).setVisibility(View.VISIBLE)
        // Both colours are decoded at runtime, and parseColor throws IllegalArgumentException on a
        // string it cannot parse.
        activity.window.setStatusBarColor(Color.parseColor(StringDecoder.decodeString("")))
        activity.window.setBackgroundDrawable(ColorDrawable(Color.parseColor(StringDecoder.decodeString(""))))
        // The non-null assertion holds because errorPanel was assigned at the top of this method.
        AppUtils.replaceFragment(activity, ResourceIds.fl_junk_clean_container, activity.errorPanel!!)
        // The clear starts after 500 ms, and the runnable itself skips the work if the activity is
        // no longer alive by then.
        activity.mainHandler.postDelayed(DelayedCleanRunnable(activity, showInterstitial, startJunkSize), 500)
    }
}
