/*
 * Shows the entries held in ListRegistry as a list and lets the user act on them. onCreateView
 * inflates the layout and builds the binding, which must exist before onViewCreated reads it.
 * onViewCreated wires the back icon (show an ad, then finish the activity), the settings icon (log
 * an event, open NotificationCleanSettingActivity) and textSecond (log an event, report the entry
 * count, clear the registry). When the registry count is zero, only textFirst is shown. Tapping a
 * row sends that entry's pending intent through ItemClickListener, which reads the adapter's items
 * at click time.
 */
package app.clean.anim

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.dialog.showAd
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder
import app.layout.DetailLayoutBinding
import app.notify.clean.ListRegistry
import app.notify.core.pending.ui.AppListAdapter
import app.ads.dialog.AdLoader2
import app.util.text.StringUtils
import com.quaravik.android.R
import com.quaravik.android.notify.clean.NotificationCleanSettingActivity
import com.quaravik.android.notify.clean.service.NotificationCleanService

class NotificationCleanFragment : Fragment() {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DetailLayoutBinding
    /**
     * Stays null until onViewCreated finds a non-zero registry count and an attached activity;
     * ItemClickListener checks for that null.
     */
    var adap: AppListAdapter? = null
    /**
     * Inner class, so it reads the current adap when clicked rather than a copy taken when it was
     * created.
     */
    val cl: ItemClickListener = ItemClickListener()
    /**
     * Emptied in onDestroyView; nothing here adds to it.
     */
    var cachedViews: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Passes the host activity to AdLoader2's showAd, then finishes that activity if the fragment
     * is still attached; the only caller passes this fragment as f.
     */
    private fun onBackIconClick(f: NotificationCleanFragment, v: View?) {
        val r = ""
        TextDecoder.decodeString(r)
        AdLoader2.instance.showAd(f.getActivity(), TextDecoder.decodeString(""))
        val activity = f.getActivity()
        if (activity != null) {
            activity.finish()
        }
    }

    override fun onCreateView(
        inf: LayoutInflater,
        cont: ViewGroup?,
        saved: Bundle?
    ): View {
        TextDecoder.decodeString("")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inf.inflate(R.layout.detail_layout, cont, false)
        // i always holds the id being looked up, so a missing view can be reported by name
        var i = R.id.container
        // Each lookup runs only if the one before it found its view, so the first missing view
        // leaves its id in i.
        val group = v.findViewById<Group>(i)
        if (group != null) {
            i = R.id.first_icon
            val iv = v.findViewById<AppCompatImageView>(i)
            if (iv != null) {
                i = R.id.second_icon
                val ivR = v.findViewById<AppCompatImageView>(i)
                if (ivR != null) {
                    i = R.id.list
                    val rv = v.findViewById<RecyclerView>(i)
                    if (rv != null) {
                        i = R.id.text_first
                        val tvF = v.findViewById<AppCompatTextView>(i)
                        if (tvF != null) {
                            i = R.id.text_second
                            val tvS = v.findViewById<AppCompatTextView>(i)
                            if (tvS != null) {
                                i = R.id.text_third
                                val tvT = v.findViewById<AppCompatTextView>(i)
                                if (tvT != null) {
                                    // The cast requires the root of detail_layout to be a
                                    // ConstraintLayout; any other root throws ClassCastException.
                                    binding = DetailLayoutBinding(v as ConstraintLayout,
                                        group, iv, ivR, rv, tvF, tvS, tvT
                                    )
                                    TextDecoder.decodeString("")
                                    return binding.getRoot()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if text_second is missing, i
        // still holds R.id.text_second and its resource name ends the message.
        throw NullPointerException(TextDecoder.decodeString("") + v.getResources().getResourceName(i))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews.clear()
    }

    override fun onViewCreated(v: View, saved: Bundle?): Unit {
        TextDecoder.decodeString("")
        super.onViewCreated(v, saved)
        // The anonymous listener forwards to onBackIconClick with this fragment.
        binding.firstIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackIconClick(this@NotificationCleanFragment, view)
            }
        })
        AppUtils.setSafeClickListener(binding
            .secondIcon) {
                val r = StringUtils.decodeMiddle("", "", "")
                val p = Bundle()
                p.putString(TextDecoder.decodeString(""), r)
                FirebaseAnalyticsHelper.instance?.logEvent(TextDecoder.decodeString(""), p)
                val a = getActivity()
                if (a != null) {
                    val s = TextDecoder.decodeString("")
                    // Started only while the fragment has an activity; otherwise the tap does
                    // nothing after logging.
                    val i = Intent(a, NotificationCleanSettingActivity::class.java)
                    a.startActivity(i)
                }
            }
        AppUtils.setSafeClickListener(binding
            .textSecond) {
                val r = StringUtils.decodeMiddle("", "", "")
                val b = Bundle()
                b.putString(TextDecoder.decodeString(""), r)
                FirebaseAnalyticsHelper.instance?.logEvent(TextDecoder.decodeString(""), b)
                // The callback gets the size before the clear. With 3 entries, onValue(3) is
                // called and the registry is then empty.
                if (getActivity() is IntCallback) {
                    (getActivity() as IntCallback).onValue(ListRegistry.getEntries().size)
                }
                ListRegistry.getEntries().clear()
            }
        // getCount decides the branch. Zero hides the container and shows textFirst, and no
        // adapter is created.
        if (ListRegistry.getCount() == 0) {
            binding.container.setVisibility(View.GONE)
            binding.textFirst.setVisibility(View.VISIBLE)
        } else {
            binding.container.setVisibility(View.VISIBLE)
            binding.textFirst.setVisibility(View.GONE)
            val a = this.activity
            if (a != null) {
                adap = AppListAdapter(a)
                adap!!.listener = this.cl
                // Items and the count text are filled only when connected equals true; otherwise
                // the list gets an empty adapter.
                if (true == NotificationCleanService.connected) {
                    if (adap != null && ListRegistry.getEntries() != null) {
                        adap!!.items.clear()
                        adap!!.items.addAll(ListRegistry.getEntries())
                        adap!!.notifyItemRangeInserted(0, adap!!.items.size + 2)
                    }
                    // clean_count is formatted with the number of entries copied into the adapter.
                    binding.textSecond.setText(getString(R.string.clean_count, ListRegistry.getEntries().size))
                }
                // The layout manager and adapter are set whether or not the service is connected.
                binding.list.setLayoutManager(LinearLayoutManager(a))
                binding.list.setAdapter(this.adap)
            }
        }
    }

    inner class ItemClickListener : AppListAdapter.OnItemClickListener {
        /**
         * p is the adapter position; items.get(p) throws if p is outside the items list.
         */
        override fun onItemClick(p: Int) {
            val adapter = adap
            if (adapter != null && adapter.items != null) {
                val e = adapter.items.get(p)
                try {
                    // A null pendingIntent is skipped, and a cancelled one is caught below and
                    // ignored, so either tap has no effect.
                    e.pendingIntent?.send()
                } catch (ex: PendingIntent.CanceledException) {
                }
            }
        }
    }
}
