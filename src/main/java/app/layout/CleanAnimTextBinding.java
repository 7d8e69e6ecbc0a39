package app.layout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.ui.custom.CleanAnimView;

public final class CleanAnimTextBinding {
    public final ConstraintLayout rootView;
    public final CleanAnimView cleanAnimView;
    public final AppCompatTextView textView;

    public CleanAnimTextBinding(ConstraintLayout rootView, CleanAnimView cleanAnimView, AppCompatTextView textView) {
        this.rootView = rootView;
        this.cleanAnimView = cleanAnimView;
        this.textView = textView;
    }
}
