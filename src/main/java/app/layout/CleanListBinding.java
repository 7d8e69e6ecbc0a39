package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.ResourceIds;
import com.quaravik.android.R;
import com.quaravik.android.clean.view.CleanItemView;

public final class CleanListBinding {
    public final LinearLayout root;
    public final CleanItemView item1;
    public final CleanItemView item2;
    public final CleanItemView item3;
    public final CleanItemView item4;
    public final CleanItemView bonusItem;
    public final CleanItemView boostItem;
    public final CleanItemView itemCache;
    public final CleanItemView itemSystem;
    public final CleanItemView itemMedia;
    public final CleanItemView itemLog;
    public final CleanItemView itemAd;

    public CleanListBinding(LinearLayout root, CleanItemView item1, CleanItemView item2, CleanItemView item3, CleanItemView item4, CleanItemView bonusItem, CleanItemView boostItem) {
        this.root = root;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.bonusItem = bonusItem;
        this.boostItem = boostItem;
        this.itemCache = item1;
        this.itemSystem = item2;
        this.itemMedia = item3;
        this.itemLog = item4;
        this.itemAd = bonusItem;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static CleanListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CleanListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.clean_list, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static CleanListBinding bind(View rootView) {
        return new CleanListBinding((LinearLayout) rootView,
                BindingViews.find(rootView, R.id.itemA),
                BindingViews.find(rootView, R.id.itemB),
                BindingViews.find(rootView, R.id.itemC),
                BindingViews.find(rootView, R.id.itemD),
                BindingViews.find(rootView, R.id.itemE),
                BindingViews.find(rootView, R.id.itemF));
    }
}
