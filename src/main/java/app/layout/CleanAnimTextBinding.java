/*
 * Binds the clean_anim_text layout: a ConstraintLayout root holding a CleanAnimView and an
 * AppCompatTextView. Both inflate overloads end in bind, which casts the root and fetches each
 * child by id through BindingViews.find.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.ui.custom.CleanAnimView;
import app.core.ResourceIds;
import com.quaravik.android.R;

public final class CleanAnimTextBinding {
    public final ConstraintLayout root;
    public final CleanAnimView animView;
    public final AppCompatTextView textView;

    public CleanAnimTextBinding(ConstraintLayout root, CleanAnimView animView, AppCompatTextView textView) {
        this.root = root;
        this.animView = animView;
        this.textView = textView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CleanAnimTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and added to parent only when attachToParent is true, so bind
     * sees the same tree either way.
     */
    public static CleanAnimTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.clean_anim_text, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static CleanAnimTextBinding bind(View rootView) {
        // The lookups fill constructor parameters by position: anim_view becomes animView and
        // textView becomes textView.
        return new CleanAnimTextBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, R.id.anim_view),
                BindingViews.find(rootView, R.id.textView));
    }
}
