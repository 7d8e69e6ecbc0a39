package com.quaravik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ResourceIds;
import app.layout.BindingViews;
import com.quaravik.android.R;

public final class AppWidgetTutorialLayoutBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView textViewSkipTutorial;

    public AppWidgetTutorialLayoutBinding(ConstraintLayout root, AppCompatTextView textViewSkipTutorial) {
        this.root = root;
        this.textViewSkipTutorial = textViewSkipTutorial;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static AppWidgetTutorialLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppWidgetTutorialLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.app_widget_tutorial_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static AppWidgetTutorialLayoutBinding bind(View rootView) {
        return new AppWidgetTutorialLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.tv_widget_tutorial_back));
    }
}
