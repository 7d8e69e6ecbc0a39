/*
 * Holds one list row's id, label text and icon drawable; id and label are fixed at construction,
 * while icon can be replaced later.
 */
package app.running.list.model;

import android.graphics.drawable.Drawable;

import app.util.text.StringUtils;

import org.jetbrains.annotations.NotNull;

public final class ListItem {

    @NotNull
    public final String id;
    @NotNull
    public final String label;
    @NotNull
    public Drawable icon;

    public ListItem(@NotNull String id, @NotNull String label, @NotNull Drawable icon) {
        StringUtils.decodeThreeDiscard("EVcCWFYDVH8DDgM=", "AEYRfVYJVA==", "AEYRelQLXw==");
        this.id = id;
        this.label = label;
        this.icon = icon;
    }
}
