/*
 * Gives typed access to a layout with optimizing and scanning custom views, a FrameLayout
 * container and an included toolbar under a ConstraintLayout root. inflate builds it from
 * R.layout.battery_saver_layout and delegates to bind. bind casts the root and resolves each child
 * by id; the toolbar is first found as a view and then bound again through
 * ToolbarLayoutBinding.bind.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.ui.custom.BatterySaverOptimizingView;
import com.quaravik.android.ui.custom.BatterySaverScanningView;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class BatterySaverLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final BatterySaverOptimizingView optimizingView;
    @NotNull
    public final FrameLayout container;
    /**
     * Nested binding, so the toolbar's icon and title are reached as toolbar.iconView and
     * toolbar.titleView.
     */
    @NotNull
    public final ToolbarLayoutBinding toolbar;
    @NotNull
    public final BatterySaverScanningView scanningView;

    public BatterySaverLayoutBinding(ConstraintLayout root, BatterySaverOptimizingView optimizingView,
                                    FrameLayout container, ToolbarLayoutBinding toolbar,
                                    BatterySaverScanningView scanningView) {
        this.root = root;
        this.optimizingView = optimizingView;
        this.container = container;
        this.toolbar = toolbar;
        this.scanningView = scanningView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static BatterySaverLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done manually with addView after inflating detached, so a true flag requires a
     * non-null parent.
     */
    public static BatterySaverLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.battery_saver_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static BatterySaverLayoutBinding bind(View rootView) {
        // The view at R.id.toolbar must contain both ids that ToolbarLayoutBinding.bind checks, or
        // that call throws NullPointerException naming the missing resource. The find calls must
        // follow the constructor's parameter order.
        return new BatterySaverLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, R.id.optimizing_view),
                BindingViews.find(rootView, ResourceIds.container),
                ToolbarLayoutBinding.bind(BindingViews.find(rootView, R.id.toolbar)),
                BindingViews.find(rootView, R.id.scanning_view));
    }
}
