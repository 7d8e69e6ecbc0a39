/*
 * Wraps a layout whose root is a single Space view, with no children to look up.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import app.core.TextDecoder;

public final class SpaceBinding {
    /**
     * spacer is the same object as rootView.
     */
    public final Space rootView;
    public final Space spacer;

    public SpaceBinding(Space rootView) {
        this.rootView = rootView;
        this.spacer = rootView;
    }

    /**
     * A null view throws NullPointerException with a decoded message; a non-null view that is not
     * a Space fails the cast with ClassCastException.
     */
    public static SpaceBinding bind(View view) {
        if (view != null) {
            return new SpaceBinding((Space) view);
        }
        throw new NullPointerException(TextDecoder.decode(""));
    }

    public Space getRoot() {
        return rootView;
    }

    /**
     * There is no single-argument overload here, and the layout is referenced by its integer
     * resource id.
     */
    public static SpaceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(2131558546, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
