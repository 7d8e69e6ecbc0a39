/*
 * Shows photos in a four-column grid. Tapping a check icon toggles one item, and the select-all
 * text toggles all of them, while selectedCount and selectedBytes track the selection. Each change
 * refreshes the select-all label and the HTML summary. Tapping the summary opens a confirmation
 * dialog whose confirming action hands the selected items to onSelectionChanged. The host must
 * assign photoItems and onSelectionChanged before the view is created, because the adapter and
 * handlers read them directly.
 */
package app.clean.photo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.AppUtils.formatFileSize
import app.analytics.firebase.AppUtils.setSafeClickListener
import app.core.TextDecoder
import app.layout.PhotoCleanBinding
import app.ui.dialog.CommonDialog
import com.bumptech.glide.Glide
import com.quaravik.android.clean.R
import com.quaravik.android.clean.photoclean.PhotoDetailActivity
import com.quaravik.android.clean.photoclean.PhotoScanner.PhotoItem
import java.io.File

class PhotoCleanFragment: Fragment() {

    lateinit var binding: PhotoCleanBinding // lateinit 初始化
    /**
     * Supplied by the host. Each item's selected flag is what decides which photos are chosen.
     */
    lateinit var photoItems: ArrayList<PhotoItem>
    lateinit var onSelectionChanged: (List<PhotoItem>) -> Unit
    lateinit var adapter: PhotoAdapter

    /**
     * These running totals are kept in step with the selected flags by the select-all handler and
     * onItemChecked. selectedBytes drives the summary text.
     */
    var selectedCount = 0
    var selectedBytes = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhotoCleanBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = PhotoAdapter()
        binding.photoList.apply {
            adapter = this@PhotoCleanFragment.adapter
            layoutManager = GridLayoutManager(requireActivity(), 4)
        }
        adapter.notifyDataSetChanged()

        // 全选
        binding.selectAllText.setSafeClickListener {
            // A partial selection counts as not all. With 2 of 5 selected, a tap selects all five,
            // and only a full selection of 5 is cleared.
            if (selectedCount == photoItems.size) {
                photoItems.forEach { it.selected = false }
                binding.selectAllText.setText(R.string.accelerate_btn)
                selectedCount = 0
                selectedBytes = 0
            } else {
                photoItems.forEach { it.selected = true }
                binding.selectAllText.setText(R.string.text_invert)
                selectedCount = photoItems.size
                // The total is recomputed from scratch rather than added to: sizes of 1000, 2000
                // and 3000 give 6000 whatever the earlier partial total was.
                selectedBytes = photoItems.sumOf { it.size }
            }

            adapter.notifyDataSetChanged()
            updateSummary()
        }

        // Clean
        binding.summaryText.setSafeClickListener {
            showDeleteConfirm(this)
        }

        updateSummary()
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decode(""), null)
    }

    /**
     * Zero bytes shows boost_complete. Otherwise the formatted size goes into
     * text_grid_summary_fmt, and the result is parsed as HTML so markup in the string resource
     * renders.
     */
    fun updateSummary() {
        val text = if (selectedBytes == 0L) {
            getString(R.string.boost_complete)
        } else {
            getString(
                R.string.text_grid_summary_fmt, selectedBytes.formatFileSize()
            )
        }
        binding.summaryText.text = Html.fromHtml(text)
    }

    companion object {
        @JvmStatic
        fun showDeleteConfirm(context: PhotoCleanFragment) {
            // Returns early when the fragment is detached, because requireContext and
            // requireActivity throw if the fragment is not added.
            if (!context.isAdded) return
            val selectedCount = context.selectedCount
            if (selectedCount == 0) {
                Toast.makeText(context.requireContext(), R.string.select_some_items, Toast.LENGTH_LONG).show()
                return
            }

            // NoOpAction and a SelectedItemsAction bound to this fragment are handed to the
            // dialog. The selection is reported only when that second action runs.
            CommonDialog(context.requireActivity(), NoOpAction, SelectedItemsAction(context)).apply {
                showInternal(
                    context.getString(R.string.delete_photo_confirm_title),
                    context.getString(R.string.delete_photo_confirm_msg),
                    cancelBtnStr = context.getString(android.R.string.cancel),
                    okBtnStr = context.getString(android.R.string.ok)
                )
            }
        }
    }

    inner class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = photoItems.size
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as PhotoViewHolder
            val context = requireContext()
            val item = photoItems[position]
            viewHolder.bind(item, context, object : PhotoItemListener {
                override fun onItemChecked(selected: Boolean, size: Long) {
                    // Rebinding this row redraws the check icon from the item.selected flag, which
                    // has already been flipped.
                    adapter.notifyItemChanged(viewHolder.adapterPosition)
                    if (selected) {
                        selectedCount++
                        selectedBytes += size
                    } else {
                        // Deselecting clamps both totals at zero so they cannot go negative.
                        selectedCount = (selectedCount - 1).coerceAtLeast(0)
                        selectedBytes = (selectedBytes - size).coerceAtLeast(0)
                    }
                    // The label flips to text_invert only when every item is selected, the same
                    // rule the select-all handler uses.
                    binding.selectAllText.setText(
                        if (selectedCount == photoItems.size) R.string.text_invert else R.string.accelerate_btn
                    )
                    updateSummary()
                }

                override fun onItemOpen() {
                    // Looks up the item by the holder's current position at click time, not the
                    // position it was bound at.
                    val currentItem = photoItems[viewHolder.adapterPosition]
                    val res = requireActivity() as Context
                    val filePath = currentItem.path
                    val intent = Intent(res, PhotoDetailActivity::class.java).apply {
                        if (res !is Activity) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        putExtra(TextDecoder.decode(""), filePath)
                    }
                    res.startActivity(intent)
                }
            })
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return PhotoViewHolder(inflater.inflate(R.layout.image_item, parent, false))
        }
    }


    /**
     * Callbacks from a row back to the adapter: one for a selection toggle, carrying the item's
     * size, and one for opening the photo.
     */
    interface PhotoItemListener {
        fun onItemChecked(selected: Boolean, size: Long)
        fun onItemOpen()
    }


    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.img_item)
        val checkBox: ImageView = itemView.findViewById(R.id.item_check_box)

        /**
         * Flips the item's flag first, so the listener receives the new state along with the size.
         * This handler is wired to the check icon.
         */
        private fun onItemClick(item: PhotoItem, listener: PhotoItemListener, view: View) {
            item.selected = !item.selected
            listener.onItemChecked(item.selected, item.size)
        }

        private fun onCheckClick(listener: PhotoItemListener, view: View) {
            listener.onItemOpen()
        }

        /**
         * Listeners are reassigned on every bind, so a recycled holder acts on the item it now
         * shows. Glide loads the thumbnail straight from the file path.
         */
        fun bind(item: PhotoItem, context: Context, listener: PhotoItemListener) {
            Glide.with(context)
                .load(File(item.path))
                .into(thumbnail)
            checkBox.setImageDrawable(ResourcesCompat.getDrawable(
                context.resources,
                if (item.selected) R.drawable.svg_fun_item_ic_ck_on else R.drawable.svg_fun_item_ic_ck_off,
                null))
            checkBox.setOnClickListener { v -> onItemClick(item, listener, v) }
            thumbnail.setOnClickListener { v -> onCheckClick(listener, v) }
        }
    }

}
