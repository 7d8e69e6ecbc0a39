package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ResourceIds;
import com.quaravik.android.R;
import com.quaravik.android.clean.photoclean.PhotoGroupView;

public final class PhotoGroupsLayoutBinding {
    public final ConstraintLayout root;
    public final PhotoGroupView cacheGroup;
    public final PhotoGroupView photoGroup;
    public final PhotoGroupView recentGroup;
    public final PhotoGroupView screenshotGroup;
    public final ScrollView scrollView;
    public final AppCompatTextView emptyText;

    public PhotoGroupsLayoutBinding(ConstraintLayout root, PhotoGroupView cacheGroup, PhotoGroupView photoGroup, PhotoGroupView recentGroup, PhotoGroupView screenshotGroup, ScrollView scrollView, AppCompatTextView emptyText) {
        this.root = root;
        this.cacheGroup = cacheGroup;
        this.photoGroup = photoGroup;
        this.recentGroup = recentGroup;
        this.screenshotGroup = screenshotGroup;
        this.scrollView = scrollView;
        this.emptyText = emptyText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PhotoGroupsLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhotoGroupsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.photo_groups_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static PhotoGroupsLayoutBinding bind(View rootView) {
        return new PhotoGroupsLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.pgv_cache),
                BindingViews.find(rootView, ResourceIds.pgv_photo),
                BindingViews.find(rootView, ResourceIds.pgv_recent),
                BindingViews.find(rootView, ResourceIds.pgv_screenshot),
                BindingViews.find(rootView, ResourceIds.sv_photo_groups),
                BindingViews.find(rootView, ResourceIds.tv_not_photo));
    }
}
