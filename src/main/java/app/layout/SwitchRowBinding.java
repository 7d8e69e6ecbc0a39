/*
 * Binds the switch_row layout, a LinearLayout with an ImageView, a SwitchCompat and a TextView. It
 * looks them up by the same ResourceIds constants that SwitchItemBinding uses for its first image,
 * switch and first text, but expects a LinearLayout root.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class SwitchRowBinding {
    public final LinearLayout rootView;
    public final ImageView imageView;
    public final SwitchCompat switchView;
    public final TextView textView;

    /**
     * root, icon, toggleSwitch and label are aliases of the four fields above, each pointing at
     * the same view.
     */
    public final LinearLayout root;
    public final ImageView icon;
    public final SwitchCompat toggleSwitch;
    public final TextView label;

    public SwitchRowBinding(LinearLayout rootView, ImageView imageView, SwitchCompat switchView, TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.switchView = switchView;
        this.textView = textView;
        this.root = rootView;
        this.icon = imageView;
        this.toggleSwitch = switchView;
        this.label = textView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static SwitchRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation, optional addView, then bind; a null parent is only valid with
        // attachToParent false.
        View rootView = inflater.inflate(R.layout.switch_row, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static SwitchRowBinding bind(View rootView) {
        // iv_icon fills imageView, switch_view fills switchView and tv_item_name fills textView;
        // the cast requires a LinearLayout root.
        return new SwitchRowBinding((LinearLayout) rootView,
                BindingViews.find(rootView, ResourceIds.iv_icon),
                BindingViews.find(rootView, ResourceIds.switch_view),
                BindingViews.find(rootView, ResourceIds.tv_item_name));
    }
}
