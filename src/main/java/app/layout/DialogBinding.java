package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class DialogBinding {
    public final ConstraintLayout root;
    public final RatingBar ratingBar;
    public final AppCompatTextView actionButton;

    public DialogBinding(ConstraintLayout root, RatingBar ratingBar, AppCompatTextView actionButton) {
        this.root = root;
        this.ratingBar = ratingBar;
        this.actionButton = actionButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.dialog, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static DialogBinding bind(View rootView) {
        return new DialogBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.rb_rating_bar),
                BindingViews.find(rootView, ResourceIds.btn_action));
    }
}
