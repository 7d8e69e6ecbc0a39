/*
 * Binds the switch_recycler layout, a ConstraintLayout with an image, a RecyclerView, a
 * SwitchCompat, two texts and two plain views, all found by notification_clean_setting ids.
 * inflate loads the tree and calls bind, which looks up the seven children and passes them
 * positionally to the constructor. Four of the views also get an alias field.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class SwitchRecyclerBinding {
    public final ConstraintLayout rootView;
    /**
     * imageView is iv_notification_clean_setting_back and recyclerView is
     * rv_notification_clean_setting; the RecyclerView is only bound here, with no adapter or
     * layout manager set.
     */
    public final AppCompatImageView imageView;
    public final RecyclerView recyclerView;
    public final SwitchCompat switchView;
    /**
     * firstText is tv_notification_clean_setting_title and secondText is
     * tv_notification_clean_setting_enable.
     */
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    /**
     * firstView and secondView are v_notification_clean_setting_gap_1 and
     * v_notification_clean_setting_gap_2, kept as plain View.
     */
    public final View firstView;
    public final View secondView;

    /**
     * Aliases for rootView, imageView, recyclerView and switchView; the texts and plain views have
     * no second name.
     */
    public final ConstraintLayout root;
    public final AppCompatImageView icon;
    public final RecyclerView recyclerList;
    public final SwitchCompat toggleSwitch;

    public SwitchRecyclerBinding(ConstraintLayout rootView, AppCompatImageView imageView, RecyclerView recyclerView, SwitchCompat switchView, AppCompatTextView firstText, AppCompatTextView secondText, View firstView, View secondView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.switchView = switchView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstView = firstView;
        this.secondView = secondView;
        this.root = rootView;
        this.icon = imageView;
        this.recyclerList = recyclerView;
        this.toggleSwitch = switchView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static SwitchRecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwitchRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.switch_recycler, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static SwitchRecyclerBinding bind(View rootView) {
        // Order matters: the third lookup, switch_notification_clean_enable, fills switchView and
        // therefore toggleSwitch.
        return new SwitchRecyclerBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.iv_notification_clean_setting_back),
                BindingViews.find(rootView, ResourceIds.rv_notification_clean_setting),
                BindingViews.find(rootView, ResourceIds.switch_notification_clean_enable),
                BindingViews.find(rootView, ResourceIds.tv_notification_clean_setting_title),
                BindingViews.find(rootView, ResourceIds.tv_notification_clean_setting_enable),
                BindingViews.find(rootView, ResourceIds.v_notification_clean_setting_gap_1),
                BindingViews.find(rootView, ResourceIds.v_notification_clean_setting_gap_2));
    }
}
