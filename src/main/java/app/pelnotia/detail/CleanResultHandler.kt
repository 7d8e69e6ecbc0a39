/*
 * Called with cache statistics, it picks the screen's next step. When the total size is zero, the
 * activity finishes after a delay. Otherwise the statistics are stored on the activity, and a
 * PelnoTiaFragment carrying the activity's category, listener and statistics replaces the
 * container.
 */
package app.pelnotia.detail

import android.os.Bundle
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import app.storage.stats.CacheStatistics
import com.quaravik.android.clean.R
import com.quaravik.android.clean.pelnotia.PelnoTiaActivity
import java.io.Serializable

class CleanResultHandler(
    private val activity: PelnoTiaActivity
) : (CacheStatistics) -> Unit {

    override fun invoke(statistics: CacheStatistics) {
        // Does nothing once the activity is no longer alive, because every branch below touches
        // it.
        if (!AppUtils.isActivityAlive(activity)) return

        if (statistics.totalSize == 0L) {
            activity.finishWithDelay()
        } else {
            activity.statistics = statistics
            val listener = activity.listener
            val category = activity.category
            showCleanResultFragment(statistics, listener, category)
        }
    }

    private fun showCleanResultFragment(
        statistics: CacheStatistics,
        listener: PelnoTiaActivity.OnCleaningItemListener,
        category: Serializable
    ) {
        val fragment = PelnoTiaFragment()
        val bundle = Bundle().apply {
            // The category travels in the arguments bundle, while the listener and model are set
            // directly on the fragment instance.
            putSerializable(TextDecoder.decode(""), category)
        }
        fragment.arguments = bundle
        fragment.setOnCleaningItemListener(listener)
        fragment.setCleanModel(statistics)
        AppUtils.replaceFragment(activity, R.id.container, fragment)
    }
}
