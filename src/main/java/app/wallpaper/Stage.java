package app.wallpaper;

/**
 * The three stages of the wallpaper ball (from the level thresholds in {@link StageRegistry}).
 * {@link WaveProgressDrawable} names them by their colours.
 */
public enum Stage {
    FIRST,
    SECOND,
    THIRD;

    public static final Stage GREEN = FIRST;
    public static final Stage ACCENT_DARK = SECOND;
    public static final Stage ACCENT_LIGHT = THIRD;
}
