package app.layout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.quaravik.android.clean.view.ResultItemView;

import org.jetbrains.annotations.NotNull;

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
    }
}
