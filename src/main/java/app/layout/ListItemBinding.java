/*
 * Binds a LinearLayout list item with an ImageView and two TextViews. The two entry points locate
 * children independently: inflate checks integer ids itself and throws a NullPointerException
 * naming the first missing one, while bind fetches iv_app_clean_classify,
 * tv_app_clean_classify_name and tv_app_clean_classify_size through BindingViews.find. inflate
 * never calls bind.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.TextDecoder;
import app.core.ResourceIds;
import com.quaravik.android.R;

public final class ListItemBinding {
    /**
     * root, icon, titleText and subtitleText are aliases of these four fields and refer to the
     * same views.
     */
    public final LinearLayout rootView;
    public final ImageView imageIcon;
    public final TextView textTitle;
    public final TextView textSubtitle;

    public final LinearLayout root;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;

    public ListItemBinding(LinearLayout rootView, ImageView imageIcon, TextView textTitle, TextView textSubtitle) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.root = rootView;
        this.icon = imageIcon;
        this.titleText = textTitle;
        this.subtitleText = textSubtitle;
    }

    /**
     * There is no single-argument overload, so callers pass a container; attachToRoot true with a
     * null root throws at addView.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The item is inflated detached and, if requested, attached before any child lookup, so a
        // missing child throws after the item is already in root.
        View itemView = inflater.inflate(2131558537, root, false);
        if (attachToRoot) {
            root.addView(itemView);
        }

        // Holds the id of the first required child that is missing
        int id = 2131362253;
        // Each lookup runs only if the previous one succeeded; id is advanced before each, so on
        // failure it holds the id of the view that came back null.
        ImageView imageIcon = (ImageView) itemView.findViewById(2131362253);
        if (imageIcon != null) {
            id = 2131362983;
            TextView textTitle = (TextView) itemView.findViewById(2131362983);
            if (textTitle != null) {
                id = 2131362984;
                TextView textSubtitle = (TextView) itemView.findViewById(2131362984);
                if (textSubtitle != null) {
                    // The LinearLayout cast happens only after all three children are found.
                    return new ListItemBinding((LinearLayout) itemView, imageIcon, textTitle, textSubtitle);
                }
            }
        }
        // The message is the decoded prefix followed by the resource name of the missing id.
        String missingId = itemView.getResources().getResourceName(id);
        throw new NullPointerException(TextDecoder.decode("").concat(missingId));
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ListItemBinding bind(View rootView) {
        return new ListItemBinding((LinearLayout) rootView,
                BindingViews.find(rootView, ResourceIds.iv_app_clean_classify),
                BindingViews.find(rootView, ResourceIds.tv_app_clean_classify_name),
                BindingViews.find(rootView, ResourceIds.tv_app_clean_classify_size));
    }
}
