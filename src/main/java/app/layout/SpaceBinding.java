package app.layout;

import android.view.View;
import android.widget.Space;

import app.core.TextDecoder;

public final class SpaceBinding {
    public final Space rootView;

    public SpaceBinding(Space rootView) {
        this.rootView = rootView;
    }

    public static SpaceBinding bind(View view) {
        if (view != null) {
            return new SpaceBinding((Space) view);
        }
        throw new NullPointerException(TextDecoder.decode(""));
    }
}
