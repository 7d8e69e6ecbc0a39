package app.layout;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.widget.CirclePercentView;

import org.jetbrains.annotations.NotNull;

public final class ScanLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final AppCompatImageView icon;
    @NotNull
    public final CirclePercentView percentView;
    @NotNull
    public final AppCompatImageView iconFirst;
    @NotNull
    public final AppCompatImageView iconSecond;
    @NotNull
    public final ImageView image;
    @NotNull
    public final AppCompatTextView titleText;
    @NotNull
    public final TextView statusText;
    @NotNull
    public final TextView detailText;
    @NotNull
    public final AppCompatTextView summaryText;

    public ScanLayoutBinding(ConstraintLayout root, AppCompatImageView icon, CirclePercentView percentView,
                            AppCompatImageView iconFirst, AppCompatImageView iconSecond, ImageView image,
                            AppCompatTextView titleText, TextView statusText, TextView detailText,
                            AppCompatTextView summaryText) {
        this.root = root;
        this.icon = icon;
        this.percentView = percentView;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.image = image;
        this.titleText = titleText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.summaryText = summaryText;
    }
}
