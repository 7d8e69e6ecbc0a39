/*
 * Shows the cleaning result screen. When the view is created, it reads per-category sizes from an
 * AllCacheStatistics store, shows and binds one ResultItemView for each category with a positive
 * size, and reports a running byte total through SizeListener. Each bound item gets an accumulator
 * object that adds amounts to totalSize and notifies the listener again. Tapping the summary text
 * checks for storage tree permission or asks for it, and once it is granted it starts the main
 * activity and finishes the current one. removeItemsAnimated slides result items out and, through
 * an ItemRemover, calls back once every animation has ended.
 */
package app.clean.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quaravik.android.clean.MireRiaMainActivity
import com.quaravik.android.clean.view.ResultItemView
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import com.quaravik.android.R as ResourceIds
import app.core.TextDecoder
import app.layout.ResultScreenLayoutBinding
import app.permission.NullSafeCallback
import app.permission.StoragePermissionHelper
import app.storage.stats.AllCacheStatistics
import app.util.text.StringUtils

class CleanResultFragment : Fragment() {

    lateinit var binding: ResultScreenLayoutBinding
    /**
     * Running byte total: set in onViewCreated, then raised by the accumulator objects handed to
     * each bound item.
     */
    var totalSize = 0L
    val sizeStore = AllCacheStatistics()

    /**
     * useAltTotal and showCache are read only in onViewCreated, so they must be set before the
     * view is created. useAltTotal keeps one path size in the total and enables the itemAd row,
     * while showCache enables the itemTemp row.
     */
    var useAltTotal = false
    var showCache = false
    /**
     * Receives totalSize after each change, and must be assigned before onViewCreated to receive
     * the initial value.
     */
    var sizeListener: SizeListener? = null
    /**
     * Holds the size bound into itemTemp, or zero if that row was not shown. removeItemsAnimated
     * hands it on as the size passed to its callback.
     */
    var lastSize = 0L

    fun interface SizeListener {
        fun onSizeChanged(bytes: Long)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and without attaching; the fragment manager adds the returned
        // root to the container itself.
        binding = ResultScreenLayoutBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val eventValue = TextDecoder.decodeString("")
        FirebaseAnalyticsHelper.getInstance()
            .logEvent(
                TextDecoder.decodeString(""),
                StringUtils.newBundleFor("")
                    .apply { putString(TextDecoder.decodeString(""), eventValue) }
            )

        // Reading sizes and binding rows need an attached context. Without one, totalSize keeps
        // its earlier value but is still reported below.
        if (context != null) {
            // Example: a store total of 500 with path sizes of 100 and 50 gives 400 when
            // useAltTotal is set and 350 otherwise.
            totalSize = sizeStore.totalSize - sizeStore.getPathSize(TextDecoder.decodeString(""))
            if (!useAltTotal) {
                totalSize -= sizeStore.getPathSize(TextDecoder.decodeString(""))
            }

            val junkSize = sizeStore.getCleanSize(TextDecoder.decodeString(""))
            // Every category below follows one pattern: the row stays hidden unless its clean size
            // is positive, and when shown it is bound with a label, the size, its queue and an
            // accumulator tied to this fragment.
            if (junkSize > 0) {
                binding.itemApp.visibility = View.VISIBLE
                binding.itemApp.bind(
                    getString(ResourceIds.string.junk_type_leftovers),
                    junkSize, true, false,
                    sizeStore.getQueue(TextDecoder.decodeString("")),
                    CleanSizeAccumulator(this)
                )
            }

            val appCache = sizeStore.getCleanSize(TextDecoder.decodeString(""))
            if (showCache && appCache > 0) {
                // Only this row records its size in lastSize.
                lastSize = appCache
                binding.itemTemp.visibility = View.VISIBLE
                binding.itemTemp.bind(
                    getString(ResourceIds.string.toast_precise_cleaning),
                    appCache, true, false,
                    sizeStore.getQueue(TextDecoder.decodeString("")),
                    CacheSizeAccumulator(this), true
                )
            }

            val systemCache = sizeStore.getCleanSize(TextDecoder.decodeString(""))
            if (systemCache > 0) {
                binding.itemJunk.visibility = View.VISIBLE
                binding.itemJunk.bind(
                    getString(ResourceIds.string.junk_type_cache),
                    systemCache, true, false,
                    sizeStore.getQueue(TextDecoder.decodeString("")),
                    TempSizeAccumulator(this)
                )
            }

            val apk = sizeStore.getCleanSize(TextDecoder.decodeString(""))
            if (apk > 0) {
                binding.itemCache.visibility = View.VISIBLE
                binding.itemCache.bind(
                    getString(ResourceIds.string.junk_type_apk),
                    apk, true, false,
                    sizeStore.getQueue(TextDecoder.decodeString("")),
                    ApkSizeAccumulator(this)
                )
            }

            val logs = sizeStore.getCleanSize(TextDecoder.decodeString(""))
            if (useAltTotal && logs > 0) {
                binding.itemAd.visibility = View.VISIBLE
                binding.itemAd.bind(
                    getString(ResourceIds.string.toast_psm_optimizing),
                    logs, true, false,
                    sizeStore.getQueue(TextDecoder.decodeString("")),
                    LogSizeAccumulator(this), true
                )
            }

            val adCache = sizeStore.getCleanSize(TextDecoder.decodeString(""))
            if (adCache > 0) {
                binding.itemLog.visibility = View.VISIBLE
                binding.itemLog.bind(
                    getString(ResourceIds.string.junk_type_log),
                    adCache, false, false,
                    sizeStore.getQueue(TextDecoder.decodeString("")),
                    AdSizeAccumulator(this)
                )
            }
        }

        // Runs whether or not a context was present, so a listener always hears the current total
        // at least once.
        sizeListener?.onSizeChanged(totalSize)

        // The permission prompt stays visible only while storage tree permission is missing.
        binding.permissionLayout.visibility =
            if (StoragePermissionHelper.getInstance().hasTreePermission(AppUtils.getApplication()))
                View.GONE
            else
                View.VISIBLE

        binding.summaryText.setOnClickListener(::onCleanClicked)
    }

    /**
     * Logs the tap, then runs the result handler directly when tree permission is already held, or
     * asks for permission when the host activity is still alive. If neither holds, nothing further
     * happens.
     */
    private fun onCleanClicked(view: View) {
        FirebaseAnalyticsHelper.getInstance()
            .logEvent(TextDecoder.decodeString(""), null)
        val permissionHelper = StoragePermissionHelper.getInstance()
        val hostActivity = requireActivity()
        val onPermissionResult: (Boolean) -> Unit = { granted ->
            FirebaseAnalyticsHelper.getInstance().logValueEvent(
                TextDecoder.decodeString(""),
                if (granted) TextDecoder.decodeString("") else TextDecoder.decodeString("")
            )
            if (granted) {
                val fragmentActivity = activity
                // When the host is not a MireRiaMainActivity, withoutAnimation defaults to true.
                val withoutAnimation = (fragmentActivity as? MireRiaMainActivity)?.shouldAutoStart() ?: true
                context?.let {
                    MireRiaMainActivity.start(it, TextDecoder.decodeString(""), withoutAnimation)
                }
                // requireActivity throws IllegalStateException if the fragment has been detached
                // by the time a granted result arrives.
                requireActivity().finish()
            }
        }
        if (permissionHelper.hasTreePermission(hostActivity)) {
            onPermissionResult(true)
        } else if (AppUtils.isActivityAlive(hostActivity)) {
            // Any exception thrown while asking for permission is caught and dropped, so a failed
            // request leaves the screen as it was.
            runCatching {
                StoragePermissionHelper.getInstance()
                    .takeTreePermission(hostActivity, NullSafeCallback(onPermissionResult))
            }
        }
    }

    /**
     * Fades the items out and reports (finishAfter, lastSize) through callback. An empty list
     * reports at once without animating.
     */
    fun removeItemsAnimated(
        items: List<ResultItemView>,
        finishAfter: Boolean,
        callback: (Boolean, Long) -> Unit
    ) {
        val remover = ItemRemover(items, callback, finishAfter, lastSize)
        if (remover.items.isEmpty()) {
            remover.callback(remover.finishAfter, remover.startSize)
            return
        }
        // Each item first has its list collapsed, its indicator swapped and a false flag added, so
        // flags holds one entry per item in the same order.
        for (item in remover.items) {
            (item.getCachedView(ResourceIds.id.listView) as RecyclerView).visibility = View.GONE
            (item.getCachedView(ResourceIds.id.iv_indicator) as AppCompatImageView)
                .setImageResource(ResourceIds.drawable.ic_small_ex_cross_green)
            remover.flags.add(false)
        }
        val first = remover.items[0]
        // Only the first item is started here, marked as animating; it slides left by its own
        // measured width while fading to transparent.
        remover.flags[0] = true
        val viewAnimator = first.animate()
        viewAnimator
            .alpha(0.0f)
            .translationX(-first.measuredWidth.toFloat())
            .setDuration(remover.duration)
            .setInterpolator(AccelerateInterpolator())
            .setListener(ItemAnimationListener(viewAnimator, remover))
            .start()
    }

    /**
     * Holds the shared state for one removal run: the items, the final callback, and per-item
     * flags that mark which animations are still running.
     */
    class ItemRemover(
        @JvmField val items: List<ResultItemView>,
        @JvmField val callback: (Boolean, Long) -> Unit,
        @JvmField val finishAfter: Boolean,
        @JvmField val startSize: Long
    ) {
        /**
         * Durations are in milliseconds, as the view animator takes them.
         */
        val duration = 400L
        @JvmField val stagger = 100L
        @JvmField val flags = ArrayList<Boolean>()

        companion object {
            @JvmStatic
            fun animateItem(remover: ItemRemover, index: Int, view: ResultItemView) = remover.animateItem(index, view)
        }

        /**
         * index must be lower than the number of flags added in removeItemsAnimated, otherwise the
         * flags list throws IndexOutOfBoundsException.
         */
        fun animateItem(index: Int, view: ResultItemView) {
            flags[index] = true
            val viewAnimator = view.animate()
            viewAnimator
                .alpha(0.0f)
                .translationX(-view.measuredWidth.toFloat())
                .setDuration(duration)
                .setInterpolator(AccelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Example: with three items, if item 1 ends while item 2 is still flagged,
                        // nothing fires; the callback runs when the last true flag is cleared.
                        // Removing the listener keeps it from reacting to later animations, since
                        // view.animate() hands back the same animator for this view.
                        flags[index] = false
                        viewAnimator.setListener(null)
                        // The callback fires once no item is still animating
                        if (flags.all { !it }) {
                            callback(finishAfter, startSize)
                        }
                    }
                })
                .start()
        }
    }
}
