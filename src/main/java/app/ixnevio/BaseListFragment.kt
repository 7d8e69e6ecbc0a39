/*
 * Shows items supplied by a subclass in a RecyclerView, or an empty-state image and text when
 * there are none. Subclasses provide loadItems plus an icon, title and subtitle for each item.
 * onViewCreated calls loadItems once and sets visibility to match the result. It then installs a
 * new ListAdapter over the fragment's shared items list. The adapter reads that list and calls the
 * abstract accessors each time a row is bound.
 */
package app.ixnevio

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.analytics.firebase.AppUtils
import app.layout.ListLayoutBinding

abstract class BaseListFragment<T> : Fragment() {

    private lateinit var binding: ListLayoutBinding
    private lateinit var adapter: ListAdapter
    /**
     * Backing list for ListAdapter. onViewCreated replaces its contents all at once, and rows read
     * from it by position.
     */
    private val items = mutableListOf<T>()

    /**
     * Called synchronously from onViewCreated, which runs on the main thread. Any slow work here
     * delays the first frame.
     */
    abstract fun loadItems(): List<T>
    abstract fun getItemIcon(item: T): Drawable?
    abstract fun getItemTitle(item: T): CharSequence
    abstract fun getItemSubtitle(item: T): CharSequence

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListLayoutBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val newItems = loadItems()
        // On an empty result the method returns before the adapter is created or attached. On this
        // path the lateinit adapter stays uninitialized.
        if (newItems.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.iv_no_data).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_report_items).visibility = View.GONE
            return
        } else {
            requireView().findViewById<ImageView>(R.id.iv_no_data).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_report_items).visibility = View.VISIBLE
        }
        // The layout manager is built with the application context from AppUtils, not the
        // fragment's context.
        binding.list.layoutManager = LinearLayoutManager(AppUtils.getApplication())
        adapter = ListAdapter()
        binding.list.adapter = adapter
        // Clearing before adding makes items hold exactly newItems. The full notify then rebinds
        // every row.
        items.clear()
        items.addAll(newItems)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Caches the three row views of table_layout so binding does not repeat findViewById.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.table_layout_icon)
        val title: TextView = view.findViewById(R.id.table_layout_text1)
        val subtitle: TextView = view.findViewById(R.id.table_layout_text2)
    }

    /**
     * Declared inner so it can read the fragment's items and call its abstract accessors.
     */
    inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ItemViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.table_layout, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // This cast holds because onCreateViewHolder only ever creates ItemViewHolder.
            val itemHolder = holder as ItemViewHolder
            itemHolder.icon.setImageDrawable(getItemIcon(item))
            itemHolder.title.setText(getItemTitle(item))
            itemHolder.subtitle.setText(getItemSubtitle(item))
        }
    }
}
