package app.model.item;

import app.analytics.api.ValueProvider;
import app.list.holder.MessageViewHolder;

import org.jetbrains.annotations.Nullable;

public final class BannerItem implements ValueProvider {

    public int type;

    @Nullable
    public MessageViewHolder.Listener target;

    public boolean required;

    public boolean flagged;

    public boolean pinned;

    @Override
    public int getValue() {
        return 0;
    }

    // A row with the defaults: hint shown, no notice, not pinned
    public BannerItem(int type, MessageViewHolder.Listener target) {
        this(type, target, true, false, false, 0);
    }

    public BannerItem(int type, MessageViewHolder.Listener target, boolean required, boolean flagged, boolean pinned, int i) {
        // Set bits in i mark arguments that fall back to their defaults
        if ((i & 4) != 0) {
            required = true;
        }
        if ((i & 8) != 0) {
            flagged = false;
        }
        if ((i & 16) != 0) {
            pinned = false;
        }
        this.type = type;
        this.target = target;
        this.required = required;
        this.flagged = flagged;
        this.pinned = pinned;
    }
}
