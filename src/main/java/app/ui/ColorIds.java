package app.ui;

import com.quaravik.android.R;

/** Colour ids of the app's dialogs, from the app's resource table. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int color_303030 = R.color.color_303030;
}
