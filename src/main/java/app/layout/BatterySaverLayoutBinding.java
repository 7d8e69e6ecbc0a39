package app.layout;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.ui.custom.BatterySaverOptimizingView;
import com.quaravik.android.ui.custom.BatterySaverScanningView;

import org.jetbrains.annotations.NotNull;

public final class BatterySaverLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final BatterySaverOptimizingView optimizingView;
    @NotNull
    public final FrameLayout container;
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
}
