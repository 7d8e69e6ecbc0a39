/*
 * Feeds a RecyclerView from a list of ValueProvider items. Each item's value serves as its view
 * type, the ViewHolderFactory builds a holder for that type, and binding hands the item to that
 * holder's bind method. The adapter copies the source entries into its own list, so later adds to
 * or removals from the passed list do not show here.
 */
package app.list.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.api.ValueProvider
import app.core.TextDecoder
import app.list.holder.BindableViewHolder
import app.list.holder.ViewHolderFactory

class ItemAdapter(private var context: Context, src: List<ValueProvider>?, private var factory: ViewHolderFactory) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled once in init. A null source leaves it empty, so getItemCount returns 0.
     */
    private val items: MutableList<ValueProvider> = mutableListOf()

    init {
        TextDecoder.decodeString( "")
        TextDecoder.decodeString( "")
        items.clear()
        src?.let { items.addAll(it) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val i1 = position-1
        if (items.size < i1) {
            return 0
        }
        // The item's value is used directly as the view type, so it must be non-null.
        return items[position]?.value!!
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        TextDecoder.decodeString( "")
        val i1 = position-1
        if (items.size < i1) {
            return
        }
        val data = items[position]
        if(data!=null)
            (h as BindableViewHolder).bind(data)
    }

    override fun onCreateViewHolder(p: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TextDecoder.decodeString( "")
        // The factory returns null for unknown types; the !! turns that null into an exception
        // here.
        return factory.createViewHolder(context, p, viewType!!)!!
    }

}
