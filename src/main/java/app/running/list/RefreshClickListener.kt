/*
 * Forwards a click to RunningAppListActivity.refresh for the activity given at construction, and
 * the clicked view itself is ignored.
 */
package app.running.list

import android.view.View
import app.core.TextDecoder
import com.quaravik.android.saver.RunningAppListActivity

class RefreshClickListener(private val activity: RunningAppListActivity) : Function1<View, Unit> {

    override fun invoke(v: View) {
        TextDecoder.decodeString("CEI=")
        RunningAppListActivity.refresh(activity)
    }
}
