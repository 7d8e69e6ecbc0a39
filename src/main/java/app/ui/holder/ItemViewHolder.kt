/*
 * Binds a TextItem to a list row. It sets the title and subtitle texts, styles the action button
 * from the expanded flag, and shows or hides the overlay and badge from the checked and selected
 * flags. In the collapsed state a header click reports the bound item to its source through
 * onItemSelected.
 */
package app.ui.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.analytics.api.ValueProvider
import app.list.holder.BindableViewHolder
import app.model.item.TextItem
import com.quaravik.android.R

class ItemViewHolder(val context: Context, itemView: View) : BindableViewHolder(itemView) {
    val nameView: TextView
    val descView: TextView
    val overlay: View
    val badgeView: View
    val actionButton: AppCompatTextView
    lateinit var item: TextItem

    init {
        nameView = itemView.findViewById(R.id.name)
        descView = itemView.findViewById(R.id.description)
        overlay = itemView.findViewById(R.id.layout_ic_expand_less)
        badgeView = itemView.findViewById(R.id.layout_ic_checked)
        actionButton = itemView.findViewById(R.id.go)
    }
    override fun bind(item: ValueProvider?) {
        // The cast throws for a null or non-TextItem value. The item is stored so the header click
        // reads whatever item was bound last.
        this.item = item as TextItem
        nameView.text = this.item.title
        descView.text = this.item.subtitle
        if (this.item.expanded) {
            actionButton.setText(R.string.open)
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.md_grey_800))
            actionButton.setBackgroundResource(R.drawable.bg_action_recording_2)
        } else {
            // The click reads this.item at click time, and a null source makes the click do
            // nothing.
            itemView.findViewById<View>(R.id.layout_header).setOnClickListener { v: View ->
                val e = this.item.source
                e?.onItemSelected(this.item)
            }
            actionButton.setText(R.string.go)
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            actionButton.setBackgroundResource(R.drawable.btn_go)
        }
        // checked is compared with true, so null counts as unchecked. The overlay keeps its layout
        // space as INVISIBLE, while the badge uses GONE.
        if (this.item.checked == true) overlay.visibility =
            View.VISIBLE else overlay.visibility = View.INVISIBLE
        badgeView.visibility = if (this.item.selected) View.VISIBLE else View.GONE
    }

    interface ItemClickListener {
        fun onItemSelected(item: TextItem?)
    }
}
