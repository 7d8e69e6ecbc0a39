package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class PhotoCleanBinding {
    public final ConstraintLayout root;
    public final RecyclerView photoList;
    public final AppCompatTextView selectAllText;
    public final AppCompatTextView summaryText;

    public PhotoCleanBinding(ConstraintLayout root, RecyclerView photoList, AppCompatTextView selectAllText, AppCompatTextView summaryText) {
        this.root = root;
        this.photoList = photoList;
        this.selectAllText = selectAllText;
        this.summaryText = summaryText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PhotoCleanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhotoCleanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.photo_clean, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static PhotoCleanBinding bind(View rootView) {
        return new PhotoCleanBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.rv_photos),
                BindingViews.find(rootView, ResourceIds.tv_select_all),
                BindingViews.find(rootView, ResourceIds.tv_summary));
    }
}
