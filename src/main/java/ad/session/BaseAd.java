/*
 * Holds the shared state of one ad slot: a fixed placement and ad unit id, and a random request id
 * and session id per instance. It also keeps uptime marks for request, load, show, click and
 * reset, plus the load and show callbacks. The age methods turn each mark into elapsed
 * milliseconds on SystemClock.uptimeMillis, clamped to 0 unless above zero and under one hour.
 * load only makes sure the MoPub SDK is initialized; the network load itself lives in the loadAd
 * override, which startLoad and requestLoad call.
 */
package ad.session;

import android.app.Activity;
import android.os.SystemClock;

import com.mopub.common.MoPub;

import sdk.init.AdCallback;
import sdk.init.AdCallback2;
import sdk.lifecycle.ActivityHelper;
import ads.interstitial.MoPubInitializer;
import app.core.TextDecoder;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseAd {
    @NotNull
    public final String placement;
    @NotNull
    public final String adUnitId;
    /**
     * Time marks are uptimeMillis readings, and 0 means not set. An unset mark makes an age method
     * measure from boot, so it returns the uptime itself until uptime reaches an hour.
     */
    public long loadedAtMillis;
    public long requestedAtMillis;
    public long shownAtMillis;
    public long clickedAtMillis;
    /**
     * load sets this on every call, and nothing in this class clears it.
     */
    public boolean loadRequested;
    public boolean autoLoad;
    @Nullable
    public AdCallback adWrapper;
    @Nullable
    public AdCallback2 listener;
    @NotNull
    public String requestId;
    @NotNull
    public String sessionId;
    public long resetAtMillis;
    public long displayedAtMillis;
    public long loadStartedAt;
    @Nullable
    public String requestPlacement;
    @Nullable
    public String loadInfo;
    @NotNull
    public String tag = "";
    // where the ad came from and the placement it was shown for (native adapters)
    @NotNull
    public String adSource = "";
    @Nullable
    public String placement2;

    static {
        TextDecoder.decodeString("");
    }

    public BaseAd(@NotNull String placement, @NotNull String adUnitId) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        this.placement = placement;
        this.adUnitId = adUnitId;
        String newRequestId = UUID.randomUUID().toString();
        TextDecoder.decodeString("");
        this.requestId = newRequestId;
        String newSessionId = UUID.randomUUID().toString();
        TextDecoder.decodeString("");
        this.sessionId = newSessionId;
    }

    // Elapsed times of an hour or more, or not positive, count as 0.
    public final long loadAgeMillis() {
       long elapsed = SystemClock.uptimeMillis() - this.loadedAtMillis
                ;
       long age = elapsed;
       // Example: loaded at 10,000 and read at 25,000 gives 15,000; read at 3,700,000 it gives 0,
       // and a mark later than now also gives 0.
       elapsed = 3600000 <= age?0:(age <= 0?0:age);
       age = elapsed;
        return age;
    }

    public final long requestAgeMillis() {
       long elapsed = SystemClock.uptimeMillis() - this.requestedAtMillis
                ;
       long age = elapsed;
       elapsed = 3600000 <= age?0:(age <= 0?0:age);
       age = elapsed;
        return age;
    }

    /**
     * Measures the age since resetAtMillis before clearing the reset, request, load, click and
     * show marks, so the caller gets the old age. Afterwards every age counts from 0, which is
     * from boot.
     */
    public final long resetAndGetAge() {
        long elapsed = SystemClock.uptimeMillis() - this.resetAtMillis
                ;
        long age = elapsed;
        elapsed = 3600000 <= age?0:(age <= 0?0:age);
        age = elapsed;
        this.resetAtMillis = 0L;
        this.requestedAtMillis = 0L;
        this.loadedAtMillis = 0L;
        this.clickedAtMillis = 0L;
        this.shownAtMillis = 0L;
        return age;
    }

    public final long ageSinceShownMillis() {
        long elapsed = SystemClock.uptimeMillis() - this.shownAtMillis;
        long age = elapsed;
        elapsed = 3600000 <= age?0:(age <= 0?0:age);
        age = elapsed;
        return age;
    }

    public final long ageSinceClickMillis() {
        long elapsed = SystemClock.uptimeMillis() - this.clickedAtMillis
                ;
        long age = elapsed;
        elapsed = 3600000 <= age?0:(age <= 0?0:age);
        age = elapsed;
        return age;
    }

    public final void load() {
        this.loadRequested = true;
        // With the SDK already initialized, the method returns at once whatever autoLoad and
        // MoPubInitializer.initialized hold; it never calls loadAd itself.
        if(MoPub.isSdkInitialized()) {
            if(!this.autoLoad) {
                if(MoPubInitializer.initialized) {
                    return ;
                }
            }
            return;
        }

        // The SDK is not ready yet: initialize it from the current activity.
        Activity activity = ActivityHelper.ActivityProvider.currentActivity();
        // Without a current activity, nothing is initialized, but loadRequested stays true.
        if(activity != null) {
            MoPubInitializer.initialize(activity, this.adUnitId);
        }

    }

    // The show callback; the controllers set it under this name.
    @Nullable
    public final AdCallback getWrapper() {
        return this.adWrapper;
    }

    public final void setWrapper(@Nullable AdCallback wrapper) {
        this.adWrapper = wrapper;
    }

    @Nullable
    public final AdCallback2 getLoadCallback() {
        return this.listener;
    }

    @NotNull
    public String getFormat() {
        // The base class returns an empty format and platform name; adapters that need real values
        // override these methods.
        return "";
    }

    // Loads the ad of the network; each adapter fills it in.
    public void loadAd() {
    }

    @NotNull
    public String platformName() {
        return "";
    }

    // the ages under the property names the Kotlin adapters read
    public final long getAgeSinceShownMillis() {
        return ageSinceShownMillis();
    }

    public final long getRequestAgeMillis() {
        return requestAgeMillis();
    }

    public final long getAgeSinceClickMillis() {
        return ageSinceClickMillis();
    }

    // time since the load was requested
    public final long elapsedMillis() {
        // Returns the same clamped age as ageSinceShownMillis, measured from shownAtMillis.
        return ageSinceShownMillis();
    }

    // time since the click, as reported with a click event
    public final long clickInfo() {
        // Returns the same value as ageSinceClickMillis.
        return ageSinceClickMillis();
    }

    @NotNull
    public final String getSourceName() {
        return adSource;
    }

    /**
     * startLoad and requestLoad both call the overridable loadAd, so each runs the subclass's
     * load, and nothing happens in a subclass that does not override it.
     */
    public final void startLoad() {
        loadAd();
    }

    public final void requestLoad() {
        loadAd();
    }
}
