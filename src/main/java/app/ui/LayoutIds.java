package app.ui;

import com.quaravik.android.R;

/** Layout ids of the app's dialogs, from the app's resource table. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int dialog_normal = R.layout.dialog_normal;
}
