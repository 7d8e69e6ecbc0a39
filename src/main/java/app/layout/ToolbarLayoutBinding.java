/*
 * Gives typed access to a toolbar layout whose ConstraintLayout root holds an icon and a title
 * view. Other bindings reuse bind for their included toolbars. Unlike them, it does its own
 * findViewById checks and throws with the missing view's resource name.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class ToolbarLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    /**
     * Not a separate view: bind passes the root view for both root and contentLayout.
     */
    @NotNull
    public final ConstraintLayout contentLayout;
    @NotNull
    public final AppCompatImageView iconView;
    @NotNull
    public final AppCompatTextView titleView;

    public ToolbarLayoutBinding(ConstraintLayout root, ConstraintLayout contentLayout, AppCompatImageView iconView,
                               AppCompatTextView titleView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @NotNull
    public static ToolbarLayoutBinding bind(@NotNull View rootView) {
        ConstraintLayout root = (ConstraintLayout) rootView;
        // Tracks which lookup is in progress. It starts at the first id (the icon's) and switches
        // to the second (the title's) only after the icon is found, so the exception names
        // whichever view was missing first. For example, if the icon is present and the title
        // absent, the message carries the title id's name.
        int iconViewId = 2131362205;
        AppCompatImageView iconView = rootView.findViewById(2131362205);
        if (iconView != null) {
            iconViewId = 2131363127;
            AppCompatTextView titleView = rootView.findViewById(2131363127);
            if (titleView != null) {
                return new ToolbarLayoutBinding(root, root, iconView, titleView);
            }
        }

        // An id unknown to these resources makes getResourceName throw Resources.NotFoundException
        // instead of reaching the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(iconViewId);
      throw new NullPointerException(TextDecoder.decodeString("").concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ToolbarLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Detached inflation followed by addView when requested; parent must then be non-null.
     */
    public static ToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.toolbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
