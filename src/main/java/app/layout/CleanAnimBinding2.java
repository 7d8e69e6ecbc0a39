package app.layout;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.ui.custom.CleanDrawableAnimView;

import org.jetbrains.annotations.NotNull;

public final class CleanAnimBinding2 {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final AppCompatImageView imageView;
    @NotNull
    public final CleanDrawableAnimView drawView;
    @NotNull
    public final View textView;

    public CleanAnimBinding2(ConstraintLayout root, AppCompatImageView imageView, CleanDrawableAnimView drawView,
                             View textView) {
        this.root = root;
        this.imageView = imageView;
        this.drawView = drawView;
        this.textView = textView;
    }
}
