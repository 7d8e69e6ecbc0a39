/*
 * RecyclerView holder whose item view is the binding's spacer; it keeps no reference to the
 * binding afterwards.
 */
package app.notification.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder;
import app.layout.SpaceBinding;

import org.jetbrains.annotations.NotNull;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
	public EmptyViewHolder(@NotNull SpaceBinding binding) {
		super(binding.spacer);
		TextDecoder.decodeString("");
	}
}
