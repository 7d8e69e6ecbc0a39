/*
 * Binds a layout whose root is a single AppCompatTextView; although the class has four fields,
 * every one of them refers to that same view.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextPairBinding {
    public final AppCompatTextView rootView;
    public final AppCompatTextView textView;
    /**
     * primaryText and secondaryText are set from rootView and textView, which bind makes
     * identical, so all four fields name one object.
     */
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;

    public TextPairBinding(AppCompatTextView rootView, AppCompatTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
        this.primaryText = rootView;
        this.secondaryText = textView;
    }

    public AppCompatTextView getRoot() {
        return rootView;
    }

    public static TextPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is referenced by its integer resource id, and there is no single-argument
        // overload.
        View rootView = inflater.inflate(2131558545, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    // The layout is a single text view, which is both the root and the bound text
    public static TextPairBinding bind(View rootView) {
        // A root that is not an AppCompatTextView fails the cast with ClassCastException.
        return new TextPairBinding((AppCompatTextView) rootView, (AppCompatTextView) rootView);
    }
}
