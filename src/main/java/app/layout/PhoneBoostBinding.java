package app.layout;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.ui.custom.BoostOptimizingView;
import com.quaravik.android.ui.custom.BoostScanningView;

import app.core.ResourceIds;
import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

/* Binding of the phone boost screen (layout phone_boost). */
public final class PhoneBoostBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final ToolbarLayoutBinding toolbar;
    @NotNull
    public final View contentView;
    @NotNull
    public final BoostScanningView scanningView;
    @NotNull
    public final BoostOptimizingView optimizingView;

    public PhoneBoostBinding(ConstraintLayout root, ToolbarLayoutBinding toolbar, View contentView,
                             BoostScanningView scanningView, BoostOptimizingView optimizingView) {
        this.root = root;
        this.toolbar = toolbar;
        this.contentView = contentView;
        this.scanningView = scanningView;
        this.optimizingView = optimizingView;
    }

    @NotNull
    public static PhoneBoostBinding inflate(@NotNull LayoutInflater inflater) {
        View view = inflater.inflate(com.quaravik.android.R.layout.phone_boost, null, false);
        int id = com.quaravik.android.R.id.toolbar;
        View toolbar = view.findViewById(id);
        if (toolbar != null) {
            id = ResourceIds.cl_phone_boost;
            View contentView = view.findViewById(id);
            if (contentView != null) {
                id = ResourceIds.boost_scanning_view;
                BoostScanningView scanningView = view.findViewById(id);
                if (scanningView != null) {
                    id = ResourceIds.boost_optimizing_view;
                    BoostOptimizingView optimizingView = view.findViewById(id);
                    if (optimizingView != null) {
                        return new PhoneBoostBinding((ConstraintLayout) view, ToolbarLayoutBinding.bind(toolbar),
                                contentView, scanningView, optimizingView);
                    }
                }
            }
        }
        throw new NullPointerException(TextDecoder.decodeString("").concat(view.getResources().getResourceName(id)));
    }
}
