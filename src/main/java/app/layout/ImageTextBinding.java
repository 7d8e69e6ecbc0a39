/*
 * Binds the image_text layout, a LinearLayout with one ImageView and one TextView, checking by
 * hand that each child exists. inflate creates the tree and calls bind, which fails with a
 * NullPointerException naming the first child it cannot find.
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

public final class ImageTextBinding {
    /**
     * root, icon and label below are second names for these same three objects, assigned in the
     * constructor.
     */
    public final LinearLayout rootView;
    public final ImageView imageIcon;
    public final TextView textLabel;

    public final LinearLayout root;
    public final ImageView icon;
    public final TextView label;

    public ImageTextBinding(LinearLayout rootView, ImageView imageIcon, TextView textLabel) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
        this.textLabel = textLabel;
        this.root = rootView;
        this.icon = imageIcon;
        this.label = textLabel;
    }

    public static ImageTextBinding bind(View root) {
        // Holds the id of the first required child that is missing
        int id = 2131362290;
        // Lookups run in order and stop at the first null, so if the ImageView is missing the
        // TextView is never searched for.
        ImageView imageIcon = (ImageView) root.findViewById(2131362290);
        if (imageIcon != null) {
            // id is advanced before the next lookup; when the image is found but the text is not,
            // id holds the second value and the error names the TextView.
            id = 2131363067;
            TextView textLabel = (TextView) root.findViewById(2131363067);
            if (textLabel != null) {
                return new ImageTextBinding((LinearLayout) root, imageIcon, textLabel);
            }
        }
        // getResourceName turns the failed id into its full resource name, which is appended to
        // the decoded prefix of the exception message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException(TextDecoder.decode("").concat(missingId));
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ImageTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is added to parent before bind checks its children, so a missing child throws
        // after the view is already attached.
        View rootView = inflater.inflate(R.layout.image_text, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
