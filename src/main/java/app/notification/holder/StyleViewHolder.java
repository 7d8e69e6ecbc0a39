/*
 * RecyclerView holder for an image-and-text row; the binding's root is the item view, and the
 * binding is kept for adapters to fill.
 */
package app.notification.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder;
import app.layout.ImageTextBinding;

import org.jetbrains.annotations.NotNull;

public final class StyleViewHolder extends RecyclerView.ViewHolder {
	@NotNull
	public final ImageTextBinding binding;

	public StyleViewHolder(@NotNull ImageTextBinding binding) {
		super(binding.root);
		TextDecoder.decodeString("");
		this.binding = binding;
	}
}
