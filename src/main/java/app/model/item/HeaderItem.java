/*
 * Plain data holder for a list row with a URL, three display flags and an optional switch-change
 * listener. getValue() always returns 2, unlike TextItem's 3.
 */
package app.model.item;

import app.analytics.api.ValueProvider;
import app.core.TextDecoder;
import app.list.holder.SwitchViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HeaderItem implements ValueProvider {

    public int type;

    public boolean collapsed;

    public boolean hidden;
    public boolean locked;

    /**
     * url is final and non-null, the only field fixed after construction.
     */
    @NotNull
    public final String url;

    @Nullable
    public SwitchViewHolder.OnSwitchChangeListener action;

    @Override
    public int getValue() {
        return 2;
    }

    public HeaderItem(int type, @NotNull String url, boolean collapsed, boolean hidden, boolean locked, @Nullable SwitchViewHolder.OnSwitchChangeListener action) {
        TextDecoder.decodeString("");
        this.type = type;
        this.url = url;
        this.collapsed = collapsed;
        this.hidden = hidden;
        this.locked = locked;
        this.action = action;
    }
}
