/*
 * Process-wide, lazily created singleton whose enabled state follows the started flag of its
 * current AdBase config; loading the class also registers TrackedAd in AdRegistry under a decoded
 * key.
 */
package app.adid;

import android.annotation.SuppressLint;

import app.ad.AdRegistry;
import app.ad.base.AdBase;
import app.ad.click.TrackedAd;
import app.core.TextDecoder;

@SuppressLint("LongLogTag")
public final class AdManager {
    public static volatile AdManager instance;
    public AdBase config;

    static {
        TextDecoder.decodeString("");
        AdRegistry.adClasses.put(TextDecoder.decodeString(""), TrackedAd.class);
    }

    public static AdManager getInstance() {
        // Double-checked locking: the field is volatile, so the unsynchronized first read sees a
        // fully built instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public final boolean isEnabled() {
        AdBase currentConfig = this.config;
        return currentConfig != null && currentConfig.started;
    }
}
