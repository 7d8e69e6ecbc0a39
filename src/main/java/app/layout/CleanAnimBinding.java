package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.ui.custom.CleanAnimView;

public final class CleanAnimBinding {
    public final ConstraintLayout rootView;
    public final CleanAnimView cleanAnimView;

    public CleanAnimBinding(ConstraintLayout rootView, CleanAnimView cleanAnimView) {
        this.rootView = rootView;
        this.cleanAnimView = cleanAnimView;
    }
}
