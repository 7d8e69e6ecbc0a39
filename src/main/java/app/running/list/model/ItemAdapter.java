/*
 * Shows a list of ListItem rows, each an icon and a label, in a RecyclerView. updateItems replaces
 * the adapter's own list and redraws every row, onCreateViewHolder inflates one row layout and
 * binds its two views, and onBindViewHolder fills them from the item at a position and attaches a
 * click listener for it.
 */
package app.running.list.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder.StringDecoder;
import app.layout.ImageTextRowBinding;
import app.async.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ItemAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter; callers change it through updateItems.
     */
    @NotNull
    public final List<ListItem> items = new ArrayList<>();

    public void updateItems(@NotNull List<ListItem> newItems) {
        // Entries are copied into this list, so later changes to newItems do not change what is
        // shown.
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemAdapter.ItemViewHolder vh = (ItemAdapter.ItemViewHolder)holder;

        StringDecoder.decodeString("");
        ListItem item = this.items.get(position);
        // A null holder throws NullPointerException.
        if (vh == null) throw null;
        StringDecoder.decodeString("");

        vh.binding.label.setText(item.label);
        vh.binding.icon.setImageDrawable(item.icon);
        View itemView = vh.itemView;

        StringDecoder.decodeString("");
        // The listener is built with the position at bind time, so it refers to that index until
        // the row is bound again.
        AndroidUtils.setOnSafeClickListener(itemView, new AppItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        StringDecoder.decodeString("");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(2131558540, parent, false);
        // Id of the view that is looked up next, reported if it is missing
        int rid = 2131362255;
        AppCompatImageView imgIcon = (AppCompatImageView) view.findViewById(2131362255);
        if (imgIcon != null) {
            // Switched before the second lookup so an error names the label view rather than the
            // icon.
            rid = 2131362992;
            AppCompatTextView label = (AppCompatTextView) view.findViewById(2131362992);
            if (label != null) {
                // The row's root view must be a LinearLayout, or this cast fails.
                LinearLayout root = (LinearLayout) view;
                ImageTextRowBinding binding = new ImageTextRowBinding(root, imgIcon, label);

                StringDecoder.decodeString("");
                return new ItemAdapter.ItemViewHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(rid);
        String message = StringDecoder.decodeString("").concat(resourceName);
        // Reached when either view is missing; the message ends with the resource name of that id.
        throw new NullPointerException(message);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ImageTextRowBinding binding;

        public ItemViewHolder(@NotNull ImageTextRowBinding binding) {
            super(binding.root);
            StringDecoder.decodeString("");
            this.binding = binding;
        }
    }
}
