package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class RecentItemBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView icon;
    public final AppCompatTextView subtitle;
    public final AppCompatTextView time;
    public final AppCompatTextView title;

    public RecentItemBinding(ConstraintLayout root, AppCompatImageView icon, AppCompatTextView subtitle, AppCompatTextView time, AppCompatTextView title) {
        this.root = root;
        this.icon = icon;
        this.subtitle = subtitle;
        this.time = time;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecentItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(2131558544, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static RecentItemBinding bind(View rootView) {
        return new RecentItemBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.iv_notification_clean_app_icon),
                BindingViews.find(rootView, ResourceIds.tv_notification_clean_content),
                BindingViews.find(rootView, ResourceIds.tv_notification_clean_time),
                BindingViews.find(rootView, ResourceIds.tv_notification_clean_title));
    }
}
