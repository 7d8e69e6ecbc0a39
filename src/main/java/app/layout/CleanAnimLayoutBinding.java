package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.ui.custom.CleanAnimView;

import org.jetbrains.annotations.NotNull;

public final class CleanAnimLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final CleanAnimView animView;

   public CleanAnimLayoutBinding(ConstraintLayout root, CleanAnimView animView) {
       this.root = root;
       this.animView = animView;
   }
}
