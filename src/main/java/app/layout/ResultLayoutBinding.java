/*
 * Gives typed access to a layout with a title text, an image, an included toolbar and a subtitle
 * text under a ConstraintLayout root. inflate builds it from R.layout.result_layout and bind
 * resolves the children by id. The toolbar is wrapped as a nested ToolbarLayoutBinding.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class ResultLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final AppCompatTextView titleView;
    @NotNull
    public final AppCompatImageView iconView;
    @NotNull
    public final ToolbarLayoutBinding toolbar;
    @NotNull
    public final AppCompatTextView subtitleView;

    /**
     * infoText is not a separate view: the constructor sets it to the same AppCompatTextView as
     * subtitleView.
     */
    public final AppCompatTextView infoText;

    public ResultLayoutBinding(ConstraintLayout root, AppCompatTextView titleView, AppCompatImageView iconView,
                              ToolbarLayoutBinding toolbar, AppCompatTextView subtitleView) {
        this.root = root;
        this.titleView = titleView;
        this.iconView = iconView;
        this.toolbar = toolbar;
        this.subtitleView = subtitleView;
        this.infoText = subtitleView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ResultLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The flag is applied through addView after detached inflation, so true needs a non-null
     * parent.
     */
    public static ResultLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.result_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ResultLayoutBinding bind(View rootView) {
        // Field names differ from ids: titleView is tv_logo_name, iconView is img_logo, the
        // toolbar comes from include_about and subtitleView from app_version. The two text views
        // share a type, so their order here decides which field each one fills.
        return new ResultLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.tv_logo_name),
                BindingViews.find(rootView, ResourceIds.img_logo),
                ToolbarLayoutBinding.bind(BindingViews.find(rootView, ResourceIds.include_about)),
                BindingViews.find(rootView, ResourceIds.app_version));
    }
}
