/*
 * Shows a scanned photo set as up to four tappable PhotoGroupView rows, and shows a no-photos
 * message when none apply. The host sets data and onItemSelected before the view is built.
 * onCreateView builds the binding. onViewCreated reads data once and binds each size bucket to a
 * row: small to the cache row, medium to recent, large to screenshot and huge to the photo row. It
 * also hides empty rows and picks each row's background through setGroupBackground. Row lookups go
 * through findCachedViewById, whose cache lives until onDestroyView.
 */
package app.clean.photo

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.ResourceIds
import app.core.TextDecoder
import com.quaravik.android.R
import app.layout.PhotoGroupsLayoutBinding
import com.quaravik.android.clean.photoclean.PhotoGroupView

class PhotoGroupsFragment : Fragment() {

    lateinit var binding: PhotoGroupsLayoutBinding
    /**
     * Called with the tapped row's GroupType when a row's primary click fires; while it is null,
     * taps do nothing.
     */
    var onItemSelected: ((groupType: GroupType) -> Unit)? = null
    /**
     * Read only in onViewCreated, so later changes show only when the view is recreated; when
     * null, every row keeps its layout state and the empty-state switch is skipped.
     */
    var data: PhotoSizeGroups? = null
    /**
     * Maps a view id to its found view, so the repeated casts in onViewCreated cost one
     * findViewById per id. It is cleared in onDestroyView so a recreated view never gets stale
     * children.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Chooses a background from the row's position among total rows, and checks position 1 first.
     * Position 1 gets the top drawable even when total is 1. Otherwise total 1 gets the single
     * drawable, the last position gets the bottom drawable and loses its v_divider, and a middle
     * row gets a flat ColorDrawable. For example, position 3 of 3 is bottom and position 2 of 3 is
     * flat.
     */
    fun setGroupBackground(view: View, position: Int, total: Int) {
        if (1 == position) {
            view.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_vg_top, null)

        } else {
            val background = if (1 == total) {
                ResourcesCompat.getDrawable(resources, R.drawable.bg_vg_single, null)
            } else if (position == total) {
                view.findViewById<View>(R.id.v_divider)?.visibility = View.GONE
                ResourcesCompat.getDrawable(resources, R.drawable.bg_vg_bottom, null)
            } else {
                // Color.parseColor throws IllegalArgumentException if the decoded text is not a
                // color string it can parse.
                val color = Color.parseColor(TextDecoder.decodeString(""))
                ColorDrawable(color)
            }

            view.background = background
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        TextDecoder.decodeString("")

        // Inflated without a parent; each child is then looked up by id and the binding is
        // assembled by hand.
        val inflate = inflater.inflate(R.layout.photo_groups_layout, null, false)
        // i always holds the id being looked up, so a failed lookup falls through to the throw
        // with that id still in i.
        var i = R.id.pgv_cache
        val view: PhotoGroupView? = inflate.findViewById(i)
        if (view != null) {
            i = R.id.pgv_photo
            val view2: PhotoGroupView? = inflate.findViewById(i)
            if (view2 != null) {
                i = R.id.pgv_recent
                val view3: PhotoGroupView? = inflate.findViewById(i)
                if (view3 != null) {
                    i = R.id.pgv_screenshot
                    val view4: PhotoGroupView? = inflate.findViewById(i)
                    if (view4 != null) {
                        i = R.id.sv_photo_groups
                        val nestedScrollView: ScrollView? = inflate.findViewById(i)
                        if (nestedScrollView != null) {
                            i = R.id.tv_not_photo
                            val textView: AppCompatTextView? = inflate.findViewById(i)
                            if (textView != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                binding = PhotoGroupsLayoutBinding(inflate as ConstraintLayout, view, view2, view3, view4, nestedScrollView, textView)

                                TextDecoder.decodeString("")
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent; getResourceName turns the failing id into
        // its full resource name for the exception message.
        val resourceName: String = inflate.resources.getResourceName(i)
        throw NullPointerException(TextDecoder.decodeString("") + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TextDecoder.decodeString("")
        super.onViewCreated(view, savedInstanceState)

        // Logs one analytics event with no parameters each time the view is created.
        FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), null)

        data?.apply {
            // The cache group always uses the top background and is not counted here.
            var visibleItemCount = 0
            // location is the 1-based slot of the next size-bucket row; it advances after the
            // recent row and after the screenshot row are shown.
            var location = 1

            // A bucket is shown only when its byte total is positive and its photo list is
            // non-empty; if either fails, the row is hidden.
            if (smallSize > 0L && smallPhotos.isNotEmpty()) {
                (findCachedViewById(ResourceIds.pgv_cache) as PhotoGroupView).groupName = getString(R.string.cache_photo)
                (findCachedViewById(ResourceIds.pgv_cache) as PhotoGroupView).bindPhotos(photos = smallPhotos, AppUtils.formatFileSize(smallSize))
                (findCachedViewById(ResourceIds.pgv_cache) as PhotoGroupView).background = ResourcesCompat.getDrawable(resources, R.drawable.bg_vg_top, null)
                (findCachedViewById(ResourceIds.pgv_cache) as PhotoGroupView).itemClickListener =
                    object : PhotoGroupView.GroupClickListener {
                        override fun onPrimaryClick() {
                            onItemSelected?.invoke(GroupType.CACHE)
                        }

                        override fun onSecondaryClick() {

                        }

                    }
            } else {
                (findCachedViewById(ResourceIds.pgv_cache) as PhotoGroupView).visibility = GONE
            }

            // All three counts run before any row is bound, because the background choices below
            // need the number of visible size-bucket rows, from 0 to 3.
            if (mediumSize > 0L && mediumPhotos.isNotEmpty()) {
                visibleItemCount++
            }

            if (largeSize > 0L && largePhotos.isNotEmpty()) {
                visibleItemCount++
            }

            if (hugeSize > 0L && hugePhotos.isNotEmpty()) {
                visibleItemCount++
            }

            if (mediumSize > 0L && mediumPhotos.isNotEmpty()) {
                (findCachedViewById(ResourceIds.pgv_recent) as PhotoGroupView).groupName = getString(R.string.recently_added)
                (findCachedViewById(ResourceIds.pgv_recent) as PhotoGroupView).bindPhotos(photos = mediumPhotos, AppUtils.formatFileSize(mediumSize))
                // Passes visibleItemCount as position and 1 as total. One visible bucket row gives
                // the top drawable; two or three give the single drawable.
                setGroupBackground(findCachedViewById(ResourceIds.pgv_recent) as PhotoGroupView, visibleItemCount, 1)
                (findCachedViewById(ResourceIds.pgv_recent) as PhotoGroupView).itemClickListener =
                    object : PhotoGroupView.GroupClickListener {
                        override fun onPrimaryClick() {
                            onItemSelected?.invoke(GroupType.RECENT)
                        }

                        override fun onSecondaryClick() {

                        }

                    }
                location++
            } else {
                (findCachedViewById(ResourceIds.pgv_recent) as PhotoGroupView).visibility = GONE
            }

            if (largeSize > 0L && largePhotos.isNotEmpty()) {
                (findCachedViewById(ResourceIds.pgv_screenshot) as PhotoGroupView).groupName = getString(R.string.screenshot_photo)
                (findCachedViewById(ResourceIds.pgv_screenshot) as PhotoGroupView).bindPhotos(photos = largePhotos, AppUtils.formatFileSize(largeSize))
                // Position here is visibleItemCount and total is location. With medium and large
                // shown but not huge, 2 and 2 pick the bottom drawable. With all three shown, 3
                // and 2 pick the flat color. With only large shown, 1 and 1 pick top.
                setGroupBackground(findCachedViewById(ResourceIds.pgv_screenshot) as PhotoGroupView, visibleItemCount, location)
                (findCachedViewById(ResourceIds.pgv_screenshot) as PhotoGroupView).itemClickListener =
                    object : PhotoGroupView.GroupClickListener {
                        override fun onPrimaryClick() {
                            onItemSelected?.invoke(GroupType.SCREENSHOT)
                        }

                        override fun onSecondaryClick() {

                        }

                    }
                location++
            } else {
                (findCachedViewById(ResourceIds.pgv_screenshot) as PhotoGroupView).visibility = GONE
            }

            if (hugeSize > 0L && hugePhotos.isNotEmpty()) {
                (findCachedViewById(ResourceIds.pgv_photo) as PhotoGroupView).groupName = getString(R.string.huge_photo)
                (findCachedViewById(ResourceIds.pgv_photo) as PhotoGroupView).bindPhotos(photos = hugePhotos, AppUtils.formatFileSize(hugeSize))
                (findCachedViewById(ResourceIds.pgv_photo) as PhotoGroupView).background = ResourcesCompat.getDrawable(resources, R.drawable.bg_vg_top, null)
                // location is now 1 to 3. With all three buckets shown, 3 and 3 pick the bottom
                // drawable and hide the divider; huge alone gives 1 and 1, the top drawable.
                setGroupBackground(findCachedViewById(ResourceIds.pgv_photo) as PhotoGroupView, visibleItemCount, location)
                (findCachedViewById(ResourceIds.pgv_photo) as PhotoGroupView).itemClickListener =
                    object : PhotoGroupView.GroupClickListener {
                        override fun onPrimaryClick() {
                            onItemSelected?.invoke(GroupType.PHOTO)
                        }

                        override fun onSecondaryClick() {

                        }

                    }

            } else {
                (findCachedViewById(ResourceIds.pgv_photo) as PhotoGroupView).visibility = GONE
            }

            // Checked after every branch above, so the message appears only when all four rows
            // were hidden; the scroll view and the message always end with opposite visibilities.
            if ((findCachedViewById(ResourceIds.pgv_photo) as PhotoGroupView).visibility == GONE &&
                (findCachedViewById(ResourceIds.pgv_screenshot) as PhotoGroupView).visibility == GONE &&
                (findCachedViewById(ResourceIds.pgv_recent) as PhotoGroupView).visibility == GONE &&
                (findCachedViewById(ResourceIds.pgv_cache) as PhotoGroupView).visibility == GONE
            ) {
                (findCachedViewById(ResourceIds.sv_photo_groups) as ScrollView).visibility = GONE
                (findCachedViewById(ResourceIds.tv_not_photo) as AppCompatTextView).visibility = VISIBLE
            } else {
                (findCachedViewById(ResourceIds.tv_not_photo) as AppCompatTextView).visibility = GONE
                (findCachedViewById(ResourceIds.sv_photo_groups) as ScrollView).visibility = VISIBLE
            }
        }
    }

    /**
     * Returns the cached view for id, or looks it up in the fragment's current view and caches it.
     * It returns null before the view exists, after it is destroyed, or when the id is absent.
     * Misses are not cached, so a later call tries again. Callers here cast the result with as, so
     * each id they use must be present in the layout.
     */
    fun findCachedViewById(id: Int): View? {
        val cache = viewCache
        var view = cache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view == null) {
                return null
            }
            cache[id] = view
        }
        return view
    }
}
