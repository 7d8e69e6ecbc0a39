/*
 * Shows the cleaning-detail screen: a list of steps and their items with sizes, a size total, a
 * version line, and buttons to close or to submit the selection. The host must call setCleanModel
 * before the view is created, or the list, sizes and version line stay unset. The category comes
 * from the arguments and defaults to CACHE. onViewCreated picks a ScanStrategy, flattens its steps
 * into CleanItem headers followed by FileItem rows, and attaches a PelnoTiaAdapter. selectedSize
 * and selectedPackages start from the title step, each adapter selection change replaces them, and
 * the OK button passes them to listener.
 */
package app.pelnotia.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravik.android.clean.pelnotia.PelnoTiaActivity
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder as StringDecoder
import app.layout.PelnoTiaBinding
import app.storage.stats.CacheStatistics
import app.ads.dialog.AdLoader2

class PelnoTiaFragment : Fragment() {
    private var cleanModel: CacheStatistics? = null
    private lateinit var binding: PelnoTiaBinding
    private var selectedSize: Long = 0
    /**
     * onCleanClick passes this same list object to the listener, and later selection changes clear
     * and refill it, so the receiver sees a live list.
     */
    private val selectedPackages = mutableListOf<String>()
    var listener: PelnoTiaActivity.CleanSelectionListener? = null
    fun setOnCleaningItemListener(listener: PelnoTiaActivity.CleanSelectionListener) {
        this.listener = listener
    }
    fun setCleanModel(cleanModel: CacheStatistics) {
        this.cleanModel = cleanModel
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       
        binding = PelnoTiaBinding.inflate(inflater, container, false)
        
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    
        super.onViewCreated(view, savedInstanceState)
        // A detached fragment returns here, before any binding or logging.
        val activity = activity ?: return
        // A missing argument means CACHE; a stored value that is not a CleanCategory makes the
        // cast throw.
        val category =
            (arguments?.getSerializable(StringDecoder.decode("")) ?: CleanCategory.CACHE) as CleanCategory
        // Close logs an event, shows an ad and finishes the activity; OK only reports the current
        // selection.
        binding.closeButton.setOnClickListener { onOkClick(activity, it) }
        binding.okButton.setOnClickListener { onCleanClick(this, it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        // The first value goes to setImageResource, the other two to getString, so each is a
        // resource id of that kind.
        val (iconResource, titleResource, versionResource) = when (category) {
            CleanCategory.CACHE -> Triple(
                2131230820, 2131820603,
                2131821210
            )

            else -> Triple(
                2131230821, 2131820604,
                2131821401
            ).also {
                // Re-anchor the icon for this layout variant
                binding.iconView.apply {
                    // For non-cache categories the icon is re-constrained: -1 unsets bottomToTop,
                    // top and bottom are tied to other view ids, and the end margin is 13dp
                    // converted to pixels.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomToTop = -1
                        topToTop = 2131362989
                        bottomToBottom = 2131362982
                        marginEnd = AppUtils.dpToPx(13)
                    }
                }
            }
        }
        binding.titleView.text = getString(titleResource)
        binding.iconView.setImageResource(iconResource)

        cleanModel?.let {
            // Version of the first installed package, or the fallback label if none is installed
            val packageInfo = it.packages.firstNotNullOfOrNull { packageName ->
                runCatching { activity.packageManager.getPackageInfo(packageName, 0) }.getOrNull()
            }
            val version = if (packageInfo != null) packageInfo.versionName else getString(2131821362)
            // The format string takes two arguments: the category label, then the found version or
            // the fallback text.
            binding.versionView.text = getString(
                2131820602, getString(versionResource), version
            )
            
            // A local function so it can reach activity and binding; it runs once per view
            // creation.
            fun calculateSpaceAndSteps(strategy: ScanStrategy) {
                selectedSize = strategy.adapter.getPackageSize(strategy.getTitle())
                // The first selection is the whole title step, taken from the step whose title
                // equals getTitle(); if none matches, the list stays empty.
                selectedPackages.clear()
                selectedPackages.addAll(
                    strategy.getSteps().firstOrNull { step -> step.first == strategy.getTitle() }?.second?.toList() ?: emptyList()
                )
                val packageSize = strategy.adapter.getPackageSize(strategy.getTitle())
                
                // A title step with no size disables OK, so an empty selection cannot be
                // submitted.
                binding.okButton.isEnabled = packageSize > 0
        
                val formattedSize = AppUtils.formatFileSizeInfo(packageSize)
                // The key and value halves of the formatted size go to two separate views.
                binding.sizeView.text = formattedSize.key
                binding.countView.text = formattedSize.value
                // With CacheCleanStrategy's steps of 3 and 2 keys this yields 7 rows: header, 3
                // items, header, 2 items. Rows under the title step get type 3 and all others type
                // 1.
                val converted = strategy.getSteps().flatMap { step ->
                    val (title, items) = step
                    val itemType = if (title == strategy.getTitle()) 3 else 1
                    val itemTitle = strategy.findIndex(title)
                    val itemPackageSize = strategy.adapter.getPackageSize(title)
                    listOf(CleanItem(title, itemTitle, itemPackageSize, itemType)) +
                            items.map { packageName ->
                                val fileCount = strategy.findLength(packageName)
                                val dirCount = strategy.findOffset(packageName)
                                val totalSize = strategy.adapter.getPathSize(packageName)
                                FileItem(packageName, fileCount, dirCount, totalSize, itemType)
                            }
                }
                val adapter = PelnoTiaAdapter(activity, converted)
                // Each change replaces the selection state and refreshes the total and the OK
                // button, so OK stays enabled only while something with size is selected.
                adapter.listener = object : PelnoTiaAdapter.SelectionListener {
                    override fun onSelectionChanged(
                        totalSelectedSize: Long, selectedPackages: List<String>
                    ) {
                        this@PelnoTiaFragment.selectedSize = totalSelectedSize
                        this@PelnoTiaFragment.selectedPackages.clear()
                        this@PelnoTiaFragment.selectedPackages.addAll(selectedPackages)
                        val formattedSelectedSize = AppUtils.formatFileSizeInfo(selectedSize)
                        binding.sizeView.text = formattedSelectedSize.key
                        binding.countView.text = formattedSelectedSize.value
                        binding.okButton.isEnabled = totalSelectedSize > 0
                    }
                }
                binding.recyclerView.adapter = adapter
            }
            // Every category other than CACHE uses PermissionResources.
            val strategy = when(category){
                CleanCategory.CACHE -> CacheCleanStrategy(it)
                else -> PermissionResources(it)
            }
            calculateSpaceAndSteps(strategy)
        }
        // Logged on every view creation, even when cleanModel is null.
        val channel2 = StringDecoder.decode("")
        val bundle = Bundle().apply {
            putString(StringDecoder.decode(""), channel2)
        }
        FirebaseAnalyticsHelper.instance.logEvent(
           StringDecoder.decode(""), bundle
        )
    }

    companion object {
        private fun onOkClick(activity: FragmentActivity, view: View) {
            val channel = StringDecoder.decode("")
            val code = "" + "" + ""
            val bundle = Bundle().apply {
                putString("", channel)
                putString("", code)
            }
            FirebaseAnalyticsHelper.instance.logEvent(
                StringDecoder.decode(""), bundle
            )
            
            // The ad is requested before finish, using the activity that is about to close.
            AdLoader2.instance.showAd(activity, StringDecoder.decode(""))
            activity.finish()
        }

        private fun onCleanClick(fragment: PelnoTiaFragment, view: View) {
            // Sends the latest size and the live package list; nothing happens if no listener was
            // set.
            fragment.listener?.onSelectionChanged(fragment.selectedSize, fragment.selectedPackages)
        }
    }
}
