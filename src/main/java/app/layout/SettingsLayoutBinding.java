package app.layout;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;

public final class SettingsLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final AppCompatImageView iconFirst;
    @NotNull
    public final AppCompatImageView iconSecond;
    @NotNull
    public final AppCompatImageView iconThird;
    @NotNull
    public final SwitchCompat switchView;
    @NotNull
    public final AppCompatTextView labelFirst;
    @NotNull
    public final AppCompatTextView labelSecond;
    @NotNull
    public final View dividerFirst;
    @NotNull
    public final View dividerSecond;

    public SettingsLayoutBinding(ConstraintLayout root, AppCompatImageView iconFirst, AppCompatImageView iconSecond,
                                AppCompatImageView iconThird, SwitchCompat switchView,
                                AppCompatTextView labelFirst, AppCompatTextView labelSecond, View dividerFirst,
                                View dividerSecond) {
        this.root = root;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.switchView = switchView;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
    }
}
