package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class GroupCleanBinding {
    public final ConstraintLayout root;
    public final CheckBox checkBox;
    public final AppCompatImageView icon;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    /** The size column (PelnoTiaAdapter's name for subtitleText). */
    public final AppCompatTextView sizeText;

    public GroupCleanBinding(ConstraintLayout root, CheckBox checkBox, AppCompatImageView icon, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        this.root = root;
        this.checkBox = checkBox;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.sizeText = subtitleText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static GroupCleanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroupCleanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.group_clean, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static GroupCleanBinding bind(View rootView) {
        return new GroupCleanBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.cb_app_clean_subtype),
                BindingViews.find(rootView, ResourceIds.iv_app_clean_subtype_icon),
                BindingViews.find(rootView, ResourceIds.tv_app_clean_subtype_name),
                BindingViews.find(rootView, ResourceIds.tv_app_clean_subtype_size));
    }
}
