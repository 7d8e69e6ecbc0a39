package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class PopupBinding {
    public final LinearLayout root;
    public final AppCompatTextView tvAddWidget;

    public PopupBinding(LinearLayout root, AppCompatTextView tvAddWidget) {
        this.root = root;
        this.tvAddWidget = tvAddWidget;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static PopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.popup_widget_prompt, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static PopupBinding bind(View rootView) {
        return new PopupBinding((LinearLayout) rootView,
                BindingViews.find(rootView, ResourceIds.tv_appwidget_add_now));
    }
}
