package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class PelnoTiaBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView closeButton;
    public final AppCompatTextView countView;
    public final AppCompatImageView iconView;
    public final AppCompatTextView okButton;
    public final RecyclerView recyclerView;
    public final AppCompatTextView sizeView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView versionView;

    public PelnoTiaBinding(ConstraintLayout root, AppCompatImageView closeButton, AppCompatTextView countView, AppCompatImageView iconView, AppCompatTextView okButton, RecyclerView recyclerView, AppCompatTextView sizeView, AppCompatTextView titleView, AppCompatTextView versionView) {
        this.root = root;
        this.closeButton = closeButton;
        this.countView = countView;
        this.iconView = iconView;
        this.okButton = okButton;
        this.recyclerView = recyclerView;
        this.sizeView = sizeView;
        this.titleView = titleView;
        this.versionView = versionView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PelnoTiaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PelnoTiaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.pelno_tia, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static PelnoTiaBinding bind(View rootView) {
        return new PelnoTiaBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.iv_close),
                BindingViews.find(rootView, ResourceIds.tv_app_clean_total_clean_unit),
                BindingViews.find(rootView, ResourceIds.iv_app_clean_app_icon),
                BindingViews.find(rootView, ResourceIds.tv_app_clean_clean),
                BindingViews.find(rootView, ResourceIds.rv_app_clean),
                BindingViews.find(rootView, ResourceIds.tv_app_clean_total_clean_size),
                BindingViews.find(rootView, ResourceIds.tv_app_clean_title),
                BindingViews.find(rootView, ResourceIds.tv_app_clean_app_version));
    }
}
