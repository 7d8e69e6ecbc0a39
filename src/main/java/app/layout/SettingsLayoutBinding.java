/*
 * Gives typed access to a guide layout with three image views, a SwitchCompat, two labels and two
 * plain views under a ConstraintLayout root. inflate builds it from R.layout.settings_layout and
 * bind resolves each child by id.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class SettingsLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final AppCompatImageView iconFirst;
    @NotNull
    public final AppCompatImageView iconSecond;
    @NotNull
    public final AppCompatImageView iconThird;
    @NotNull
    public final SwitchCompat switchView;
    @NotNull
    public final AppCompatTextView labelFirst;
    @NotNull
    public final AppCompatTextView labelSecond;
    /**
     * Held as plain View, so the field type puts no constraint on what sits at the two v_ ids.
     */
    @NotNull
    public final View dividerFirst;
    @NotNull
    public final View dividerSecond;

    public SettingsLayoutBinding(ConstraintLayout root, AppCompatImageView iconFirst, AppCompatImageView iconSecond,
                                AppCompatImageView iconThird, SwitchCompat switchView,
                                AppCompatTextView labelFirst, AppCompatTextView labelSecond, View dividerFirst,
                                View dividerSecond) {
        this.root = root;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.switchView = switchView;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static SettingsLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches with addView after detached inflation; a true flag requires a non-null parent.
     */
    public static SettingsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.settings_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static SettingsLayoutBinding bind(View rootView) {
        // The mapping from fields to ids: iconFirst is iv_close, iconSecond iv_app_icon, iconThird
        // iv_notification_clean_guide_hand, and switchView switch_notification_clean_guide_app.
        // labelFirst is tv_authority_guide_title, labelSecond
        // tv_notification_clean_guide_app_name, dividerFirst v_authority_guide_bg and
        // dividerSecond v_authority_guide_app_bg. Same-typed parameters must stay in this order.
        return new SettingsLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.iv_close),
                BindingViews.find(rootView, ResourceIds.iv_app_icon),
                BindingViews.find(rootView, ResourceIds.iv_notification_clean_guide_hand),
                BindingViews.find(rootView, ResourceIds.switch_notification_clean_guide_app),
                BindingViews.find(rootView, ResourceIds.tv_authority_guide_title),
                BindingViews.find(rootView, ResourceIds.tv_notification_clean_guide_app_name),
                BindingViews.find(rootView, ResourceIds.v_authority_guide_bg),
                BindingViews.find(rootView, ResourceIds.v_authority_guide_app_bg));
    }
}
