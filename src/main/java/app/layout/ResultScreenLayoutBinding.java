/*
 * Gives typed access to a result layout with a NestedScrollView, an indicator image, six
 * ResultItemView rows, two text views and a ConstraintLayout root. inflate builds it from
 * R.layout.result_screen_layout and passes it to bind. Unlike the other bindings here, the
 * constructor takes the scroll view first and the root ninth. It also looks up one more view,
 * permissionLayout, itself.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.quaravik.android.clean.view.ResultItemView;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class ResultScreenLayoutBinding {
    @NotNull
    public final NestedScrollView scrollView;
    @NotNull
    public final AppCompatImageView icon;
    @NotNull
    public final ResultItemView itemCache;
    @NotNull
    public final ResultItemView itemApp;
    @NotNull
    public final ResultItemView itemJunk;
    @NotNull
    public final ResultItemView itemLog;
    @NotNull
    public final ResultItemView itemTemp;
    @NotNull
    public final ResultItemView itemAd;
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final AppCompatTextView totalText;
    @NotNull
    public final AppCompatTextView summaryText;

    /**
     * Found in the constructor with findViewById rather than passed in, so it is null when the
     * layout has no ResourceIds.layoutDataPermission. Unlike the other fields it is not marked
     * NotNull.
     */
    public final View permissionLayout;

    /**
     * root must be non-null: the constructor dereferences it for the permission lookup.
     */
    public ResultScreenLayoutBinding(NestedScrollView scrollView, AppCompatImageView icon, ResultItemView itemCache,
                                    ResultItemView itemApp, ResultItemView itemJunk, ResultItemView itemLog,
                                    ResultItemView itemTemp, ResultItemView itemAd, ConstraintLayout root,
                                    AppCompatTextView totalText, AppCompatTextView summaryText) {
        this.scrollView = scrollView;
        this.icon = icon;
        this.itemCache = itemCache;
        this.itemApp = itemApp;
        this.itemJunk = itemJunk;
        this.itemLog = itemLog;
        this.itemTemp = itemTemp;
        this.itemAd = itemAd;
        this.root = root;
        this.totalText = totalText;
        this.summaryText = summaryText;
        this.permissionLayout = root.findViewById(ResourceIds.layoutDataPermission);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ResultScreenLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Detached inflation with an optional addView; attaching requires a non-null parent.
     */
    public static ResultScreenLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.result_screen_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    // The constraint layout is the layout's root; the items scroll inside it
    public static ResultScreenLayoutBinding bind(View rootView) {
        // Row fields and ids do not line up by name: itemCache is jk_appcache, itemApp
        // jk_appresidual, itemJunk jk_syscache, itemLog jk_bigfile, itemTemp jk_memory and itemAd
        // jk_apkfile. All six share one type, so reordering these lines compiles but binds rows to
        // the wrong fields.
        return new ResultScreenLayoutBinding(BindingViews.find(rootView, ResourceIds.scrollView),
                BindingViews.find(rootView, ResourceIds.iv_indicator),
                BindingViews.find(rootView, ResourceIds.jk_appcache),
                BindingViews.find(rootView, ResourceIds.jk_appresidual),
                BindingViews.find(rootView, ResourceIds.jk_syscache),
                BindingViews.find(rootView, ResourceIds.jk_bigfile),
                BindingViews.find(rootView, ResourceIds.jk_memory),
                BindingViews.find(rootView, ResourceIds.jk_apkfile),
                (ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.tv_scan_result_junk_size),
                BindingViews.find(rootView, ResourceIds.tv_summary));
    }
}
