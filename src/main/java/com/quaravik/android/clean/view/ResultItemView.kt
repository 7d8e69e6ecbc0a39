/*
 * Shows one group in a cleaning result list. bind sets a title, a formatted size and a group
 * checkbox, and wraps each queued CacheItem in a ListItem. Normally it attaches a collapsible
 * RecyclerView; for ads it instead makes the whole row a select-all toggle. Every selection change
 * reports a signed size delta through block, so the caller can keep a running total. tobeClean
 * collects the selected cache items and recomputes totalSize along the way.
 */
package com.quaravik.android.clean.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.firebase.AppUtils
import app.storage.model.CacheItem
import app.core.ResourceIds
import app.clean.ui.ResultAdapter
import app.list.model.ListItem
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

class ResultItemView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    /**
     * Written only by the tobeClean getter, which resets it to zero and then adds the size of each
     * selected item.
     */
    private var totalSize: Long = 0L

    /**
     * Null until the first bind. The adapter gets a LinkedList filled with these same ListItem
     * objects.
     */
    private var items: List<ListItem>? = null

    private val viewCache = mutableMapOf<Int, View?>()

    var adapter: ResultAdapter? = null
    /**
     * Called with a positive value when items become selected and a negative value when they are
     * cleared.
     */
    var block: ((size: Long) -> Unit)? = null


    init {
        inflate(context, 2131558552, this)

        // A CheckBox toggles before its click listener runs, so onSelectAllClicked sees the new
        // checked state.
        findViewById<View>(ResourceIds.cb_junk_select).setOnClickListener {
            onSelectAllClicked(this, it)
        }

    }

    /**
     * Returns an empty list before any bind. Example: items of 10, 20 and 30 bytes with the first
     * and last selected return two CacheItems and leave totalSize at 40.
     */
    val tobeClean: List<CacheItem>
        get() {
            totalSize = 0L
            if (items == null) return arrayListOf()
            items!!.filter { it.selected }
                .map {
                    totalSize += it.cacheItem.size
                    it.cacheItem
                }.let {
                    return ArrayList(it)
                }
        }

    fun isAllChecked(): Boolean = (getCachedView(ResourceIds.cb_junk_select) as CheckBox).isChecked

    val isChecked: Boolean get() = isAllChecked()

    fun bind(
        title: String,
        size: Long,
        selected: Boolean,
        expanded: Boolean,
        queue: ConcurrentLinkedQueue<CacheItem>,
        block: ((size: Long) -> Unit),
        isAd: Boolean = false
    ) {
        (getCachedView(ResourceIds.tv_junk_title) as AppCompatTextView).text = title
        (getCachedView(ResourceIds.tv_junk_size) as AppCompatTextView).text = AppUtils.formatFileSize(size)
        (getCachedView(ResourceIds.cb_junk_select) as CheckBox).isChecked = selected
        (getCachedView(ResourceIds.listView) as RecyclerView).visibility = if (expanded) {
            View.VISIBLE
        } else {
            View.GONE
        }

        this.block = block

        // Each new item starts with the group's selected flag. For ads the title is blanked, but
        // the detail and the CacheItem are kept.
        items = queue.map {
            ListItem(
                if (isAd) {
                    ""
                } else {
                    it.title
                }, it.detail, selected, it
            )
        }

        // Each non-ad bind builds a fresh adapter, and a tap on the row shows or hides the list.
        if (!isAd) {
            (getCachedView(ResourceIds.rl_junk_item) as RelativeLayout).setOnClickListener {
                onToggleListClicked(this, it)
            }
            val list = LinkedList<ListItem>()
            list.addAll(items!!)
            adapter = ResultAdapter(list, ItemSelectListener(block, this))
            (getCachedView(ResourceIds.listView) as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            (getCachedView(ResourceIds.listView) as RecyclerView).adapter = adapter
            requestLayout()
            adapter?.notifyDataSetChanged()
        } else {
            // Without a list, the whole row toggles selection of every item
            (getCachedView(ResourceIds.iv_indicator) as AppCompatImageView).visibility = View.GONE
            // Only items whose state actually changes are counted. Example: items of 5, 10 and 15
            // bytes with only the 10 selected; if the box is checked, the tap reports -10 and
            // unchecks it; if unchecked, it reports 20 (5 plus 15) and checks it.
            AppUtils.setSafeClickListener(getCachedView(ResourceIds.rl_junk_item) as RelativeLayout) {
                if ((getCachedView(ResourceIds.cb_junk_select) as CheckBox).isChecked) {
                    var gain = 0L
                    items?.forEach {
                        if (it.selected) {
                            gain += it.cacheItem.size
                        }
                        it.selected = false
                    }
                    block(-gain)
                    (getCachedView(ResourceIds.cb_junk_select) as CheckBox).isChecked = false
                } else {
                    var gain = 0L
                    items?.forEach {
                        if (!it.selected) {
                            gain += it.cacheItem.size
                        }
                        it.selected = true
                    }
                    block(gain)
                    (getCachedView(ResourceIds.cb_junk_select) as CheckBox).isChecked = true
                }
            }
        }
    }

    /**
     * Implemented by ItemSelectListener, which bind passes to ResultAdapter.
     */
    interface SelectionListener {
        fun onItemChecked(item: ListItem)
    }

    class ItemSelectListener(
        private val block: ((size: Long) -> Unit),
        private val view: ResultItemView
    ) : SelectionListener {

        /**
         * Flips the item, then reports its size with the sign of the new state. Selecting an item
         * checks the group box only if every adapter item is now selected; clearing an item always
         * unchecks it.
         */
        override fun onItemChecked(item: ListItem) {
            item.selected = !item.selected
            block(if (item.selected) item.cacheItem.size else -item.cacheItem.size)
            if (item.selected) {
                if (view.adapter != null) {
                    var allchecked = true
                    // Stops at the first unselected item, since one is enough to leave the box
                    // unchecked.
                    for (i in 0 until view.adapter!!.items.size) {
                        if (!view.adapter!!.items[i].selected) {
                            allchecked = false
                            break
                        }
                    }
                    (view.getCachedView(ResourceIds.cb_junk_select) as CheckBox).isChecked = allchecked
                }
            } else {
                if ((view.getCachedView(ResourceIds.cb_junk_select) as CheckBox).isChecked) {
                    (view.getCachedView(ResourceIds.cb_junk_select) as CheckBox).isChecked = false
                }

            }
            view.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A stored null counts as absent for getOrPut, so missing ids are looked up again on each
     * call.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }

    companion object {

        /**
         * If checked, selects every item and reports the total of the ones that were unselected;
         * if unchecked, clears every item and reports the negative total of the ones that were
         * selected. The adapter is refreshed before the callback runs.
         */
        fun onSelectAllClicked(view: ResultItemView, viewSelect: View) {
            if ((view.getCachedView(ResourceIds.cb_junk_select) as CheckBox).isChecked) {
                var extra = 0L
                view.items?.forEach {
                    if (!it.selected) {
                        extra += it.cacheItem.size
                    }
                    it.selected = true
                }
                view.adapter?.notifyDataSetChanged()
                view.block?.invoke(extra)
            } else {
                var minus = 0L
                view.items?.forEach {
                    if (it.selected) {
                        minus += it.cacheItem.size
                    }
                    it.selected = false
                }
                view.adapter?.notifyDataSetChanged()
                view.block?.invoke(-minus)
            }
        }

        /**
         * The list's current visibility decides which way to toggle, and the indicator image
         * changes to match.
         */
        fun onToggleListClicked(view: ResultItemView, viewSelect: View) {
            if ((view.getCachedView(ResourceIds.listView) as RecyclerView).visibility == View.GONE) {
                (view.getCachedView(ResourceIds.listView) as RecyclerView).visibility = View.VISIBLE
                (view.getCachedView(ResourceIds.iv_indicator) as AppCompatImageView).setImageResource(2131231135)
            } else {
                (view.getCachedView(ResourceIds.listView) as RecyclerView).visibility = View.GONE
                (view.getCachedView(ResourceIds.iv_indicator) as AppCompatImageView).setImageResource(2131231145)
            }
        }
    }


}
