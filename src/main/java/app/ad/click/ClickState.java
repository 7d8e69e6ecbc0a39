/*
 * Holds the per-ad click data that ClickListener reads and writes: the last accepted click time
 * and the target url. open() launches the url in the H5 page unless the configured channel equals
 * a fixed text, in which case it hands the url to a share chooser that reports back through
 * listener.
 */
package app.ad.click;

import android.annotation.SuppressLint;

import app.ad.base.AdBase.AdEvents;
import app.ad.core.config.AppConfig;
import r.f.b.a.util.CommonUtils;
import r.f.b.a.util.H5Launcher;
import app.core.TextDecoder;

@SuppressLint("LongLogTag")
public final class ClickState
{
    public long lastClickTime;
    // 拉起外链消息
    public String url;
    public String referrer;
    public boolean clicked;
    // the promo icon's image address when the ad shows one (the home screen's TimerViewModel loads it)
    public String imageUrl;
    public final AdEvents listener;

    public ClickState(AdEvents listener) {
        this.listener = listener;
    }

    public void open(String id) {
        AppConfig appConfig = AppConfig.getInstance();
        if (!TextDecoder.decodeString("").equals(appConfig.channel)) {
            H5Launcher.startH5(id, url);
        } else {
            CommonUtils.shareWithChooser(id, url, listener);
        }
    }
}
