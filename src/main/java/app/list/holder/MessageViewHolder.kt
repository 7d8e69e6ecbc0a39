/*
 * Shows a banner row for a BannerItem. bind picks a title string from the item's type code and
 * sets the visibility of the notice, hint and divider views from the item's flags. A tap on the
 * row hands the bound item to the item's target, if one is set.
 */
package app.list.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.core.TextDecoder
import com.quaravik.android.R
import app.model.item.BannerItem
import app.analytics.api.ValueProvider

class MessageViewHolder(private var context: Context, v: View) : BindableViewHolder(v) {

    private lateinit var titleView: TextView
    private lateinit var hintView: View
    private lateinit var noticeView: View
    private lateinit var dividerView: View

    /**
     * Callback with one method that receives the tapped banner item.
     */
    interface Listener {
        fun onAction(i: BannerItem?)
    }

    /**
     * Assigned only in bind, so a click before the first bind would read an uninitialized
     * lateinit.
     */
    private lateinit var item: BannerItem

    init {
        TextDecoder.decodeString( "")
        TextDecoder.decodeString( "")
        titleView = v.findViewById(R.id.txt_item_title)
        TextDecoder.decodeString( "")
        hintView = v.findViewById(R.id.icon_banner_hint)
        TextDecoder.decodeString( "")
        noticeView = v.findViewById(R.id.icon_banner_notice)
        TextDecoder.decodeString( "")
        dividerView = v.findViewById(R.id.view_banner_divider)
        TextDecoder.decodeString( "")
        v.findViewById<View>(R.id.rl_app_item).setOnClickListener { onItemClick(this, it) }
    }

    companion object {

        private fun onItemClick(holder: MessageViewHolder, view: View) {

            TextDecoder.decodeString( "")
            // A null target makes the tap do nothing.
            holder.item.target?.onAction(holder.item)
        }
    }

    override fun bind(src: ValueProvider?) {
        // The cast throws for any provider that is not a BannerItem. The factory pairs this holder
        // with view type 0.
        item = src as BannerItem
        val r = context.resources
        var code = 0
        // Example: type 104 selects label_banner_search. Any type outside the six listed codes
        // leaves code at 0, which getString cannot resolve, so only these six types may reach this
        // holder.
        code = when (item.type) {
            102 -> R.string.label_banner_export
            103 -> R.string.label_banner_localization
            104 -> R.string.label_banner_search
            105 -> R.string.label_banner_identity
            106 -> R.string.label_banner_info
            110 -> R.string.label_banner_verify
            else -> 0
        }
        val info = r.getString(code)
        TextDecoder.decodeString( "")
        titleView.text = info
        if (item.flagged) noticeView.visibility = View.VISIBLE else noticeView.visibility = View.GONE
        // The hint uses INVISIBLE rather than GONE, so it keeps its space in the layout, while the
        // notice and divider collapse.
        if (item.required) hintView.visibility = View.VISIBLE else hintView.visibility = View.INVISIBLE
        dividerView.visibility = if (!item.pinned) View.GONE else View.VISIBLE
    }

}
