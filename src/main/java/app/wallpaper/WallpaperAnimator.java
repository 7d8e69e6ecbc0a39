package app.wallpaper;

public interface WallpaperAnimator {
    long getFrameDuration();

    boolean isPlaying();

    void start();

    void stop();
}
