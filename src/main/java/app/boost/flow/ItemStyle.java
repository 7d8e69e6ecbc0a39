/*
 * Describes how a list item's icon is drawn: a custom and a default Drawable plus a width and a
 * height.
 */
package app.boost.flow;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.Nullable;

/* 类说明：列表项的图标与图标尺寸。*/
public interface ItemStyle {
    @Nullable
    Drawable getCustomIcon();

    @Nullable
    Drawable getDefaultIcon();

    float getIconHeight();

    float getIconWidth();

    @Nullable
    default Drawable getAnotherCustomIcon() {
        return getDefaultIcon();
    }
}
