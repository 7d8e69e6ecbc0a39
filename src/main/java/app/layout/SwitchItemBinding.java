/*
 * Binds the switch_item layout, a ConstraintLayout row with two images, a SwitchCompat, two texts
 * and two children typed only as View. inflate loads it and delegates to bind, which fetches each
 * child by ResourceIds in constructor order.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ResourceIds;
import com.quaravik.android.R;

/**
 * Each view has exactly one field here; there are no alias names, and getRoot returns rootView.
 */
public final class SwitchItemBinding {
    public final ConstraintLayout rootView;
    /**
     * firstImage is iv_icon and secondImage is iv_check.
     */
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final SwitchCompat switchView;
    /**
     * firstText is tv_item_name and secondText is tv_summary.
     */
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    /**
     * firstView is view_split_line and secondView is view_split_line_group, both kept as plain
     * View.
     */
    public final View firstView;
    public final View secondView;

    public SwitchItemBinding(ConstraintLayout rootView, AppCompatImageView firstImage, AppCompatImageView secondImage, SwitchCompat switchView, AppCompatTextView firstText, AppCompatTextView secondText, View firstView, View secondView) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.switchView = switchView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SwitchItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwitchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root comes back detached and is added to parent only if attachToParent is true; a
        // null parent with true throws at addView.
        View rootView = inflater.inflate(R.layout.switch_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static SwitchItemBinding bind(View rootView) {
        // The seven lookups must stay in constructor order: iv_icon, iv_check, switch_view,
        // tv_item_name, tv_summary, view_split_line, view_split_line_group.
        return new SwitchItemBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.iv_icon),
                BindingViews.find(rootView, ResourceIds.iv_check),
                BindingViews.find(rootView, ResourceIds.switch_view),
                BindingViews.find(rootView, ResourceIds.tv_item_name),
                BindingViews.find(rootView, ResourceIds.tv_summary),
                BindingViews.find(rootView, ResourceIds.view_split_line),
                BindingViews.find(rootView, ResourceIds.view_split_line_group));
    }
}
