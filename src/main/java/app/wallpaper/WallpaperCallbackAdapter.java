package app.wallpaper;

import com.quaravik.android.wallpaper.WallpaperAnimActivity;

public final class WallpaperCallbackAdapter implements g.b.a.o_2 {
    public final WallpaperAnimActivity activity;

    public WallpaperCallbackAdapter(WallpaperAnimActivity wallpaperAnimActivity) {
        this.activity = wallpaperAnimActivity;
    }

    @Override // g.b.a.o_2
    public final void a(g.b.a.g_2 result) {
        WallpaperAnimActivity.playSegment(this.activity, result);
    }
}
