/*
 * Lottie composition-loaded listener that passes the loaded composition, with the activity it was
 * built for, to the static WallpaperAnimActivity.playSegment.
 */
package app.wallpaper;

import com.quaravik.android.wallpaper.WallpaperAnimActivity;

public final class WallpaperCallbackAdapter implements com.airbnb.lottie.LottieOnCompositionLoadedListener {
    public final WallpaperAnimActivity activity;

    public WallpaperCallbackAdapter(WallpaperAnimActivity wallpaperAnimActivity) {
        this.activity = wallpaperAnimActivity;
    }

    @Override
    public final void onCompositionLoaded(com.airbnb.lottie.LottieComposition result) {
        WallpaperAnimActivity.playSegment(this.activity, result);
    }
}
