package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.TextDecoder;

public final class ImageTextBinding {
    public final LinearLayout rootView;
    public final ImageView imageIcon;
    public final TextView textLabel;

    public ImageTextBinding(LinearLayout rootView, ImageView imageIcon, TextView textLabel) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
        this.textLabel = textLabel;
    }

    public static ImageTextBinding bind(View root) {
        // Holds the id of the first required child that is missing
        int id = 2131362290;
        ImageView imageIcon = (ImageView) root.findViewById(2131362290);
        if (imageIcon != null) {
            id = 2131363067;
            TextView textLabel = (TextView) root.findViewById(2131363067);
            if (textLabel != null) {
                return new ImageTextBinding((LinearLayout) root, imageIcon, textLabel);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException(TextDecoder.decode("").concat(missingId));
    }
}
