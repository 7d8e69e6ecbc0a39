/*
 * Holds the data for a text list row: title and subtitle, an expanded flag, an optional click
 * listener and a selected flag that also serves as the action-visible property. getValue() always
 * returns 3. The three constructors differ only in how missing arguments are filled, and each sets
 * checked to TRUE.
 */
package app.model.item;

import app.analytics.api.ValueProvider;
import app.ui.holder.ItemViewHolder;

import org.jetbrains.annotations.Nullable;

public final class TextItem implements ValueProvider {

    public int type;

    @Nullable
    public String title;

    @Nullable
    public String subtitle;

    public boolean expanded;

    @Nullable
    public ItemViewHolder.ItemClickListener source;

    public boolean selected;

    @Nullable
    public Boolean checked;

    @Override
    public int getValue() {
        return 3;
    }

    public TextItem(int type, @Nullable String title, @Nullable String subtitle, boolean expanded, @Nullable ItemViewHolder.ItemClickListener source, boolean selected) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.expanded = expanded;
        this.source = source;
        this.selected = selected;
        checked = true;
    }

    public TextItem(int type, @Nullable String title, @Nullable String subtitle, boolean expanded, @Nullable ItemViewHolder.ItemClickListener source) {
        // selected defaults to false.
        this(type, title, subtitle, expanded, source, false);
    }

    // Whether the row's badge is shown
    public boolean getActionVisible() {
        return selected;
    }

    /**
     * Writes the same selected field, so this setter and the constructors' selected argument
     * control one value.
     */
    public void setActionVisible(boolean actionVisible) {
        selected = actionVisible;
    }

    /**
     * The mask i replaces title (bit 2), subtitle (bit 4), expanded (bit 8) and selected (bit 32).
     * For example, i = 6 sets title and subtitle to null and keeps the rest, and type and source
     * are always used as passed.
     */
    public TextItem(int type, String title, String subtitle, boolean expanded, ItemViewHolder.ItemClickListener source, boolean selected, int i) {
        // Set bits in i mark arguments that fall back to their defaults
        if ((i & 2) != 0) {
            title = null;
        }
        if ((i & 4) != 0) {
            subtitle = null;
        }
        if ((i & 8) != 0) {
            expanded = false;
        }
        if ((i & 32) != 0) {
            selected = false;
        }

        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.expanded = expanded;
        this.source = source;
        this.selected = selected;
        checked = true;
    }
}
