/*
 * RecyclerView holder that uses the binding's primaryText view as the item view and fills
 * secondaryText with a formatted count.
 */
package app.notification.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder;
import app.layout.TextPairBinding;

import org.jetbrains.annotations.NotNull;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {
	@NotNull
	public final TextPairBinding binding;

	public ProgressViewHolder(@NotNull TextPairBinding binding) {
		super(binding.primaryText);
		TextDecoder.decodeString("");
		this.binding = binding;
	}

	/**
	 * Formats the string resource with the count as its single argument, using primaryText's
	 * context, and shows the result in secondaryText.
	 */
	public final void setCount(int count) {
		TextPairBinding binding = this.binding;
		binding.secondaryText.setText(binding.primaryText.getContext().getString(2131821027, Integer.valueOf(count)));
	}
}
