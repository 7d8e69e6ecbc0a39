/*
 * List item for the boost flow that fulfils ItemStyle with a fixed bundled default icon, an
 * optional caller-supplied custom icon and a 48 by 48 icon size. The size text given at
 * construction also serves as the package name.
 */
package app.boost.flow;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import app.analytics.firebase.AppUtils;
import app.util.text.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* 类说明：带固定默认图标的列表项，图标宽高均为 48。*/
public final class DrawableItem implements ItemStyle {
    @NotNull
    public final String label;

    @Nullable
    public final Drawable icon;

    public DrawableItem(@NotNull String sizeText, @NotNull CharSequence timeText, @Nullable Drawable icon, @NotNull ItemExtra extra) {
        StringUtils.decodeThreeDiscard("EVcCWFYDVH8DDgM=", "EVcTUloqUFwH", "EVcTUlowSEEH");
        this.label = sizeText;
        this.icon = icon;
    }

    @NotNull
    public String getPackageName() {
        // Returns label, which is the sizeText constructor argument.
        return this.label;
    }

    @Override
    @Nullable
    public Drawable getDefaultIcon() {
        // Resolved from the application context on every call, so each call may return a new
        // Drawable; AppCompatResources returns null if it cannot load the resource.
        return AppCompatResources.getDrawable(AppUtils.getApplication(), 2131230886);
    }

    @Override
    @Nullable
    public Drawable getCustomIcon() {
        return this.icon;
    }

    @Override
    public float getIconWidth() {
        // Width and height are both 48, so the icon is drawn square.
        return 48.0f;
    }

    @Override
    public float getIconHeight() {
        return 48.0f;
    }
}
