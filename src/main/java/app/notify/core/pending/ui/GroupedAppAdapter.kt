/*
 * Shows apps under collapsible group headers, each app with a switch. All rows live in one flat
 * list, a header followed by its entries; a row is shown when it is a header or its isExpanded
 * flag is set, and every position-based method filters to those rows. Header taps flip the flags
 * of the whole group; app taps flip checked and call onAppClick.
 */
package app.notify.core.pending.ui

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.R
import app.analytics.firebase.AppUtils
import app.notification.holder.StyleViewHolder
import app.notification.holder.ButtonViewHolder
import app.notification.model.AppEntry
import app.notification.model.ListRow
import app.notification.model.NotificationId
import app.layout.ImageTextBinding
import app.layout.SwitchRowBinding

class GroupedAppAdapter(
    context: Context,
    groupedApps: List<Pair<NotificationId, List<AppEntry>>>,
    isExpandableInitially: Boolean,
    private val onAppClick: (AppEntry?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Every header and entry row; visibility comes from isExpanded, not from membership.
     */
    private val rows = mutableListOf<ListRow>()
    private var isExpandable = true
    /**
     * Cached visible count; 0 means stale, so each flag change must reset it before notifying.
     */
    private var itemCount = 0


    init {
        groupedApps.forEach { (group, apps) ->
            rows += ListRow(type = 1, group = group, isExpanded = true, childCount = apps.size, app = null)
            apps.forEach { app ->
                rows += ListRow(type = 2, group = group, isExpanded = true, childCount = apps.size, app = app)
            }
        }
        // With false, this collapses every row right away, leaving only headers visible.
        setExpandable(isExpandableInitially)
    }

    fun setExpandable(expandable: Boolean) {
        isExpandable = expandable
        itemCount = 0
        if (!expandable) {
            rows.forEach { it.isExpanded = false }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (itemCount == 0) {
            // Headers always count, entries only while expanded: two 3-app groups, one collapsed,
            // give 5.
            itemCount = rows.count { it.type == 1 || it.isExpanded }
        }
        return itemCount
    }

    override fun getItemViewType(position: Int): Int =
        rows.filter { it.type == 1 || it.isExpanded }.let { if (it.isNotEmpty()) it[position].type else 1 }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> StyleViewHolder(ImageTextBinding.bind(inflater.inflate(R.layout.image_text, parent, false))).also { holder ->
                holder.itemView.setOnClickListener {
                    // This listener is replaced by the one set in onBindViewHolder.
                    rows[holder.adapterPosition].isExpanded = !rows[holder.adapterPosition].isExpanded
                }
            }
            2 -> ButtonViewHolder(SwitchRowBinding.bind(inflater.inflate(R.layout.switch_row, parent, false)))
            else -> StyleViewHolder(ImageTextBinding.bind(inflater.inflate(R.layout.image_text, parent, false)))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position indexes the visible rows, matching getItemCount and getItemViewType.
        val filteredRows = rows.filter { it.type == 1 || it.isExpanded }
        val row = filteredRows[position]
        when (getItemViewType(position)) {
            1 -> {
                val groupHolder = holder as StyleViewHolder
                row.group?.let {
                    val label = it.notificationId
                    groupHolder.binding.label.text = AppUtils.getString2(label)
                    // Arrow reflects the header's own flag, which is kept equal to its entries'
                    // flags.
                    groupHolder.binding.icon.setImageResource(if (row.isExpanded) R.drawable.more_arrow else R.drawable.less_arrow)
                }
                holder.itemView.setOnClickListener {
                    // When expandability is off, headers stay collapsed and taps do nothing.
                    if (!isExpandable) return@setOnClickListener
                    itemCount = 0
                    if (row.isExpanded) {
                        row.isExpanded = false
                        // The filter also matches the header itself, so the whole group moves
                        // together.
                        rows.filter { it.group == row.group }.forEach { it.isExpanded = false }
                        // Entries sit right after their header: a header at position 2 with 3 apps
                        // removes positions 3 to 5.
                        notifyItemRangeRemoved(groupHolder.adapterPosition + 1, row.childCount)
                    } else {
                        row.isExpanded = true
                        rows.filter { it.group == row.group }.forEach { it.isExpanded = true }
                        notifyItemRangeInserted(groupHolder.adapterPosition + 1, row.childCount)
                    }
                    notifyItemChanged(groupHolder.adapterPosition)
                }
            }
            else -> {
                val switchHolder = holder as ButtonViewHolder
                row.app?.let { app ->
                    switchHolder.binding.toggleSwitch.isChecked = app.checked
                    try {
                        // Lookups can fail, such as for an uninstalled package; failures are
                        // ignored.
                        val appIcon = AppUtils.getApplication().packageManager.getApplicationIcon(app.packageName)
                        switchHolder.binding.icon.setImageDrawable(appIcon)
                    } catch (e: Throwable) {}

                    try {
                        val appName = AppUtils.getApplication().packageManager.getApplicationLabel(
                            AppUtils.getApplication().packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                        )
                        switchHolder.binding.label.text = appName
                    } catch (e: Throwable) {}
                }
                holder.itemView.setOnClickListener {
                    row.app?.apply {
                        // Mutates the AppEntry object itself, so any list holding it sees the
                        // change.
                        checked = !checked
                        switchHolder.binding.toggleSwitch.isChecked = checked // Reflect the toggle on the switch itself
                    }
                    onAppClick(row.app)
                    // Rebinds the row so the switch matches checked.
                    notifyItemChanged(switchHolder.adapterPosition)
                }
            }
        }
    }
}
