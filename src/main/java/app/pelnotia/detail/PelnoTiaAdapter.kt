/*
 * Shows a flat list of CleanItem and FileItem rows linked by path prefix: a CleanItem covers every
 * FileItem whose pkgName starts with its key. Each tap first copies every label and count, then
 * changes counts in place across the linked rows. It then diffs the copy against the live list, so
 * only changed rows rebind through the payload path, which refreshes just the check icon or box.
 * After each tap the listener receives the summed size and labels of checked FileItems.
 */
package app.pelnotia.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import app.layout.GroupCleanBinding
import app.layout.ListItemBinding
import com.quaravik.android.clean.R

// Item state: 1 = unchecked, 2 = partly checked, 3 = checked
class PelnoTiaAdapter(
    val context: Context,
    val items: List<TaskInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; when null, selection totals are still computed but reported to nobody.
     */
    var listener: SelectionListener? = null

    interface SelectionListener {
        fun onSelectionChanged(totalSize: Long, selectedLabels: List<String>)
    }

    fun notifySelectionChanged() {
        // Only FileItem rows in state 3 count, and CleanItem rows are ignored. Example: checked
        // files of 100 and 250 bytes give a total of 350 and their two labels.
        val selectedCount = items.filterIsInstance<FileItem>().filter { it.count == 3 }
        val totalSize = selectedCount.sumOf { it.totalSize }
        val selectedNames = selectedCount.map { it.label }
        listener?.onSelectionChanged(totalSize, selectedNames)
    }

    /**
     * Matches CleanItems whose key is a prefix of the given path, so a file's path reaches the
     * CleanItem covering it; FileItems are left unchanged.
     */
    fun updateChildrenState(path: String, newState: Int) {
        items.forEach { item ->
            if (item is CleanItem && path.startsWith(item.key)) {
                item.count = newState
            }
        }
    }

    /**
     * CleanItem rows use type 1 and ItemViewHolder; every other item, FileItem included, uses type
     * 2 and GroupViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CleanItem -> 1
            else -> 2
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            2 -> {
                val groupViewHolder = holder as GroupViewHolder
                val item = items[position]

                if (item is FileItem) {
                    with(groupViewHolder.binding) {
                        this.icon.setImageResource(item.fileCount)
                        titleText.text = AppUtils.getString2(item.dirCount)
                        sizeText.text = item?.totalSize?.let { totalSize ->
                            AppUtils.formatFileSize(
                                totalSize
                            )
                        }
                        val item = if (item?.count == 3) true else false
                        checkBox.isChecked = item
                    }
                }
                holder.itemView.setOnClickListener {
                    // The copy is taken before any count changes, so the diff later sees the old
                    // states; copying after the changes would show no difference.
                    val newItems = ArrayList<TaskInfo>()
                    newItems.addAll(items.map { TaskInfo(it.label, it.count) })
                    // Reads the position at click time rather than the bound position, which may
                    // have shifted since binding.
                    val clickedItem = items[holder.adapterPosition] as FileItem
                    // Tapping a file switches only between checked and unchecked; it never sets
                    // the partly checked state on the file itself.
                    val newState = if (clickedItem.count == 3) 1 else 3
                    clickedItem.count = newState
                    val path = clickedItem.pkgName
                    // The group is every FileItem whose pkgName shares the part before the first
                    // decoded separator.
                    val groupPrefix = path.substring(0, path.indexOf(TextDecoder.decode("")))
                    // The group title takes the new state only if every file of the group has it
                    var allSame = false
                    // Visits only the group's FileItems and stops at the first whose count differs
                    // from the new state, leaving allSame false; the clicked file always matches,
                    // so a group of one ends true.
                    for (item2 in items) {
                        if (item2 !is FileItem || !item2.pkgName.startsWith(groupPrefix)) {
                            continue
                        }
                        allSame = item2.count == newState
                        if (!allSame) {
                            break
                        }
                    }
                    if (allSame) {
                        updateChildrenState(clickedItem.pkgName, clickedItem.count)
                    } else {
                        // In a mixed group the covering CleanItem becomes partly checked.
                        updateChildrenState(clickedItem.pkgName, 2)
                    }
                    notifySelectionChanged()
                    // Move detection is off; labels and order stay the same, so only count changes
                    // produce updates.
                    val diff = DiffUtil.calculateDiff(DiffCallback(newItems, items), false)
                    diff.dispatchUpdatesTo(this@PelnoTiaAdapter)
                }
            }

            1 -> {
                val itemViewHolder = holder as ItemViewHolder
                itemViewHolder.bind(items[position])
                holder.itemView.setOnClickListener {
                    val newItems = ArrayList<TaskInfo>()
                    newItems.addAll(items.map { TaskInfo(it.label, it.count) })
                    val clickedItem = items[holder.adapterPosition] as CleanItem
                    if (clickedItem.count == 3) {
                        clickedItem.count = 1
                    } else {
                        clickedItem.count = 3
                    }
                    val clickedPath = clickedItem.key
                    val count = clickedItem.count
                    // Copies the CleanItem's new state onto every FileItem whose pkgName starts
                    // with its key, so checking it checks all its files.
                    items.forEach { item2 ->
                        if (item2 is FileItem && item2.pkgName.startsWith(clickedPath)) {
                            item2.count = count
                        }
                    }
                    val diff = DiffUtil.calculateDiff(DiffCallback(newItems, items), false)
                    diff.dispatchUpdatesTo(this@PelnoTiaAdapter)
                    notifySelectionChanged()

                }
            }

            else -> {
                val itemViewHolder = holder as ItemViewHolder
                itemViewHolder.bind(items[position])
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                return ItemViewHolder(
                    ListItemBinding.inflate(
                        LayoutInflater.from(context),
                        parent, false
                    )
                )
            }

            2 -> {
                val binding = GroupCleanBinding.bind(
                    LayoutInflater.from(context).inflate(
                        R.layout.group_clean,
                        parent, false
                    )
                )
                return GroupViewHolder(binding)
            }

            else -> {
                return ItemViewHolder(
                    ListItemBinding.inflate(
                        LayoutInflater.from(context),
                        parent, false
                    )
                )
            }
        }

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Falls back to a full bind on first binding and for any payload that is not the Int count
        // from DiffCallback.
        if (payloads.isEmpty() || payloads[0] !is Int) {
            onBindViewHolder(holder, position)
            return
        }

        // Reads only the first payload and updates just the state display, leaving the title and
        // size text as they were bound.
        val newCount = payloads[0] as Int
        when (holder) {
            is ItemViewHolder -> holder.setStatusIcon(newCount)
            is GroupViewHolder -> {
                holder.binding.checkBox.isChecked = if (newCount == 3) true else false
            }
        }
    }

    class ItemViewHolder(
        val binding: ListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Any item other than a CleanItem leaves the holder's views unchanged.
         */
        fun bind(item: TaskInfo) {
            if (item !is CleanItem) {
                return
            }
            item.let {
                binding.titleText.text = AppUtils.getString2(it.title)
                binding.subtitleText.text = AppUtils.formatFileSize(it.size)
                setStatusIcon(it.count)
            }
        }

        /**
         * State 2 shows check_none and state 3 shows check_checked; 1 and any other value show
         * check_unchecked.
         */
        fun setStatusIcon(state: Int) {
            val resourceId = when (state) {
                2 -> R.drawable.check_none
                3 -> R.drawable.check_checked
                else -> R.drawable.check_unchecked
            }
            binding.icon.setImageResource(resourceId)
        }
    }

    class GroupViewHolder(val binding: GroupCleanBinding) : RecyclerView.ViewHolder(binding.root)

    class DiffCallback(
        val oldList: List<TaskInfo>,
        val newList: List<TaskInfo>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Rows are the same item when their labels match, and unchanged only when their counts
         * match as well.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].label == newList[newItemPosition].label
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].count == newList[newItemPosition].count
        }

        /**
         * DiffUtil asks for this only for matched rows whose counts differ, and the new count
         * becomes the payload read by the three-argument onBindViewHolder.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
            return newList[newItemPosition].count
        }
    }
}
