/*
 * RecyclerView holder for a RecentItemBinding row, with a static click handler that sends a
 * ShortcutEntry's PendingIntent.
 */
package app.notification.holder;

import android.app.PendingIntent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder;
import app.layout.RecentItemBinding;
import app.notification.model.ShortcutEntry;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class PendingActionViewHolder extends RecyclerView.ViewHolder {
	@NotNull
	public final RecentItemBinding binding;

	public PendingActionViewHolder(@NotNull RecentItemBinding binding) {
		super(binding.root);
		TextDecoder.decodeString("");
		this.binding = binding;
	}

	// Fires the entry's pending intent, swallowing any failure.
	public static final void onActionClick(ShortcutEntry shortcutEntry, View view) {
		TextDecoder.decodeString("");
		// pendingIntent.send() throws if the intent was cancelled; every Throwable is caught and
		// wrapped in a failure Result that is not returned, so the click never propagates an
		// error.
		try {
			Result.Companion companion = Result.Companion;
			PendingIntent pendingIntent = shortcutEntry.pendingIntent;
			Unit unit;
			// A null pendingIntent makes the click do nothing.
			if (pendingIntent == null) {
				unit = null;
			} else {
				pendingIntent.send();
				unit = Unit.INSTANCE;
			}
			Object result = unit;
		} catch (Throwable th) {
			Result.Companion companion2 = Result.Companion;
			Object result = ResultKt.createFailure(th);
		}
	}

}
