package app.core;

import com.quaravik.android.R;

/** The styleable attribute arrays the app's custom views read, from the app's resource table. */
public final class ResourceStyleables {
    private ResourceStyleables() {
    }

    /** Index 0: progress (float), 1: background colour, 2: progress colour. */
    public static final int[] SimpleHProgressBar = R.styleable.SimpleHProgressBar;
}
