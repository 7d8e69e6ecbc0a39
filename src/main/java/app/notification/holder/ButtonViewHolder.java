/*
 * RecyclerView holder for a switch row; the binding's root is the item view, and the binding is
 * kept so adapters can reach the row's child views.
 */
package app.notification.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder;
import app.layout.SwitchRowBinding;

import org.jetbrains.annotations.NotNull;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {

	@NotNull
	public final SwitchRowBinding binding;

	public ButtonViewHolder(@NotNull SwitchRowBinding binding) {
		super(binding.root);
		TextDecoder.decodeString("");
		this.binding = binding;
	}
}
