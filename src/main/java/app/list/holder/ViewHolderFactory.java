/*
 * Creates a RecyclerView.ViewHolder for a context, a parent and an item type. The parent and type
 * may be null, and so may the result.
 */
package app.list.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ViewHolderFactory {
    @Nullable
    RecyclerView.ViewHolder createViewHolder(@NotNull Context context, @Nullable ViewGroup recycler_view, @Nullable Integer item_type);
}
