package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class FragmentIxneVioBinding {
    public final ConstraintLayout root;
    public final Switch autoSwitch;
    public final Switch notifySwitch;
    public final TextView configText;
    public final TextView indicator1;
    public final TextView indicator2;
    public final TextView indicator3;
    public final TextView indicator4;
    public final View intervalView;
    public final View intervalBg;

    public FragmentIxneVioBinding(ConstraintLayout root, Switch autoSwitch, Switch notifySwitch, TextView configText, TextView indicator1, TextView indicator2, TextView indicator3, TextView indicator4, View intervalView, View intervalBg) {
        this.root = root;
        this.autoSwitch = autoSwitch;
        this.notifySwitch = notifySwitch;
        this.configText = configText;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.indicator3 = indicator3;
        this.indicator4 = indicator4;
        this.intervalView = intervalView;
        this.intervalBg = intervalBg;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentIxneVioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentIxneVioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_ixne_vio, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static FragmentIxneVioBinding bind(View rootView) {
        return new FragmentIxneVioBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.sw_auto_operation_switch),
                BindingViews.find(rootView, ResourceIds.sw_notify_after_do_switch),
                BindingViews.find(rootView, ResourceIds.tv_auto_operation_config),
                BindingViews.find(rootView, ResourceIds.tv_auto_operation_interval_indicator_1),
                BindingViews.find(rootView, ResourceIds.tv_auto_operation_interval_indicator_2),
                BindingViews.find(rootView, ResourceIds.tv_auto_operation_interval_indicator_3),
                BindingViews.find(rootView, ResourceIds.tv_auto_operation_interval_indicator_4),
                BindingViews.find(rootView, ResourceIds.vw_auto_operation_interval),
                BindingViews.find(rootView, ResourceIds.vw_auto_operation_interval_bg));
    }
}
