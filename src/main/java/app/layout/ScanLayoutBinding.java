/*
 * Gives typed access to a scan layout with a background image, a CirclePercentView, three more
 * image views and four text views under a ConstraintLayout root. inflate builds it from
 * R.layout.scan_layout and bind resolves each child by id.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.widget.CirclePercentView;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class ScanLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final AppCompatImageView bg;
    /**
     * Custom percentage view found at R.id.percentView; the constructor only stores it and sets no
     * value.
     */
    @NotNull
    public final CirclePercentView percentView;
    @NotNull
    public final AppCompatImageView icon;
    @NotNull
    public final AppCompatImageView iconSecond;
    @NotNull
    public final ImageView image;
    @NotNull
    public final AppCompatTextView statusText;
    @NotNull
    public final TextView summary;
    @NotNull
    public final TextView summaryText;
    @NotNull
    public final AppCompatTextView title;

    public ScanLayoutBinding(ConstraintLayout root, AppCompatImageView bg, CirclePercentView percentView,
                            AppCompatImageView icon, AppCompatImageView iconSecond, ImageView image,
                            AppCompatTextView statusText, TextView summary, TextView summaryText,
                            AppCompatTextView title) {
        this.root = root;
        this.bg = bg;
        this.percentView = percentView;
        this.icon = icon;
        this.iconSecond = iconSecond;
        this.image = image;
        this.statusText = statusText;
        this.summary = summary;
        this.summaryText = summaryText;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ScanLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds to parent only when asked, in which case parent must be non-null.
     */
    public static ScanLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.scan_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ScanLayoutBinding bind(View rootView) {
        // Ids come from two sources: icon, image and title use ResourceIds, the rest R.id. bg,
        // icon and iconSecond share the AppCompatImageView type, and summary and summaryText share
        // TextView. Their order here must match the constructor exactly, or views silently land in
        // the wrong fields.
        return new ScanLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, R.id.bg),
                BindingViews.find(rootView, R.id.percentView),
                BindingViews.find(rootView, ResourceIds.icon),
                BindingViews.find(rootView, R.id.iconSecond),
                BindingViews.find(rootView, ResourceIds.image),
                BindingViews.find(rootView, R.id.statusText),
                BindingViews.find(rootView, R.id.summary),
                BindingViews.find(rootView, R.id.summaryText),
                BindingViews.find(rootView, ResourceIds.title));
    }
}
