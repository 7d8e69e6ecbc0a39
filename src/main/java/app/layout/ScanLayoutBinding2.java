package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class ScanLayoutBinding2 {
    public final ConstraintLayout root;
    public final ConstraintLayout layout;
    public final AppCompatTextView iconGreen;
    public final AppCompatTextView iconYellow;
    public final View iconRed;

    public ScanLayoutBinding2(ConstraintLayout root, ConstraintLayout layout, AppCompatTextView iconGreen, AppCompatTextView iconYellow, View iconRed) {
        this.root = root;
        this.layout = layout;
        this.iconGreen = iconGreen;
        this.iconYellow = iconYellow;
        this.iconRed = iconRed;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ScanLayoutBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScanLayoutBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.scan_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ScanLayoutBinding2 bind(View rootView) {
        return new ScanLayoutBinding2((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.container),
                BindingViews.find(rootView, R.id.icon_green),
                BindingViews.find(rootView, R.id.icon_yellow),
                BindingViews.find(rootView, R.id.icon_red));
    }
}
