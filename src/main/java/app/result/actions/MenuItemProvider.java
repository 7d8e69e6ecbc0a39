/*
 * Builds the display row for a numbered feature type: createItem picks an icon drawable and two
 * strings from the Context's resources by type and wraps them in an ItemInfo, and buildItem simply
 * delegates to it. The type itself is also passed through as the ItemInfo's titleRes value.
 */
package app.result.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import app.core.TextDecoder.StringDecoder;
import app.saver.viewholder.ItemInfo;

import base.provider.ItemProvider;

import org.jetbrains.annotations.NotNull;

public final class MenuItemProvider extends ItemProvider {
    @NotNull
    public final ItemInfo createItem(@NotNull Context context, int type) {
        StringDecoder.decodeString("");
        Drawable icon = null;
        String title = null;
        String excerpt = null;
        // Types 10 and 11 share one entry. The default branch sits in the middle but only catches
        // values with no case, so 40 still reaches its own case. An unknown type, say 15, leaves
        // icon, title and excerpt null.
        switch (type) {
            case 10:
            case 11:
                icon = AppCompatResources.getDrawable(context, 2131231193);
                title = context.getString(2131820596);
                // For this pair the title and excerpt use the same string; types 60, 70 and 80 do
                // the same.
                excerpt = context.getString(2131820596);
                break;
            case 20:
                icon = AppCompatResources.getDrawable(context, 2131231197);
                title = context.getString(2131820680);
                excerpt = context.getString(2131820679);
                break;
            case 30:
                icon = AppCompatResources.getDrawable(context, 2131231194);
                title = context.getString(2131820655);
                excerpt = context.getString(2131821093);
                break;
            default:
                break;
            case 40:
                icon = AppCompatResources.getDrawable(context, 2131231199);
                title = context.getString(2131820729);
                excerpt = context.getString(2131820724);
                break;
            case 50:
                icon = AppCompatResources.getDrawable(context, 2131231195);
                title = context.getString(2131821080);
                excerpt = context.getString(2131820587);
                break;
            case 60:
                icon = AppCompatResources.getDrawable(context, 2131231196);
                title = context.getString(2131821212);
                excerpt = context.getString(2131821212);
                break;
            case 70:
                icon = AppCompatResources.getDrawable(context, 2131231198);
                title = context.getString(2131821088);
                excerpt = context.getString(2131821088);
                break;
            // Last case, so no break is needed.
            case 80:
                icon = AppCompatResources.getDrawable(context, 2131231200);
                title = context.getString(2131821406);
                excerpt = context.getString(2131821406);
        }

        // Argument order matters: type lands in titleRes, null in the label parameter, and excerpt
        // in the summary parameter, which ItemInfo stores as its label field. For type 20 that
        // gives titleRes 20 and a label from the second string.
        ItemInfo vhInfo = new ItemInfo(icon, title, type, null, excerpt);
        return vhInfo;
    }

    /** The result page's row for a feature type (10 antivirus ... 80 uninstall). */
    @NotNull
    public final ItemInfo buildItem(@NotNull Context context, int type) {
        return createItem(context, type);
    }
}
