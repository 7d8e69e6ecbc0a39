/*
 * Base holder that gives every list row one bind entry point taking a ValueProvider.
 */
package app.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.api.ValueProvider;
import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BindableViewHolder extends RecyclerView.ViewHolder {
    public BindableViewHolder(@NotNull View view) {
        super(view);
        TextDecoder.decodeString("");
    }

    /**
     * The default does nothing; subclasses override it to render, and null is accepted here.
     */
    public void bind(@Nullable ValueProvider valueProvider) {
    }
}
