package app.ui;

import com.quaravik.android.R;

/** Style ids of the app's dialogs, from the app's resource table. */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int TransparentDialogStyle = R.style.TransparentDialogStyle;
}
