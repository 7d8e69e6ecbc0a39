/*
 * Manages one interstitial ad from loading to showing. The constructor starts loading it, start()
 * tries to show it, and stop() abandons it. The volatile state moves from IDLE to LOADED or FAILED
 * as the load callbacks arrive. start() puts the state back to FAILED after any show attempt, so a
 * later call returns false unless onLoaded runs again. Load results go to the callbacks map and
 * the optional Boolean listener, and closing the ad or a refused show releases the
 * dismissListeners, while each stage also sends a Bundle to EventLogger.
 */
package app.ads.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;

import ads.interstitial.InterstitialAdManager;
import app.analytics.EventLogger;
import app.core.TextDecoder;
import app.report.AdStatus;
import app.util.FlagsConfig;
import app.util.text.StringUtils;

import sdk.init.AdCallback;
import sdk.init.AdCallback2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("LongLogTag")
public final class EventTracker {

    @NotNull
    public final InterstitialAdManager client;

    public final int sessionId;

    @NotNull
    public final String tag;

    @NotNull
    public final String name;

    @Nullable
    public final Function1<Boolean, Unit> listener;

    public final long startTime;

    /**
     * Volatile because the load and show callbacks write it while start() reads it, possibly on
     * other threads, so each write is seen without locking.
     */
    @NotNull
    public volatile AdStatus state;

    /**
     * Used as a concurrent set: only the keys are called, after a load succeeds or fails, so a
     * callback put in twice still runs once per event; the String values are never read here.
     */
    @NotNull
    public final ConcurrentHashMap<CompletionCallback, String> callbacks;

    /**
     * The keys are released when the ad closes, when start() finds nothing loaded, or when show is
     * refused; the values are not read here.
     */
    @NotNull
    public final ConcurrentHashMap<DismissListener, String> dismissListeners;

    /**
     * Marks the tracker FAILED before destroying the client, so a later start() returns false; any
     * Throwable from destroy is swallowed, so stop() itself does not throw.
     */
    public final void stop() {
        state = AdStatus.FAILED;

        try {
            client.destroy();
        } catch (Throwable th) {
        }
    }

    /**
     * Returns true only when an ad was LOADED and client.show accepted it. In each false case the
     * dismiss listeners are called at once; otherwise they wait for onAdClosed.
     */
    public final boolean start() {
        if ((this.state != AdStatus.LOADED)) {
            // no ad to show: release whoever waits for it to close
            for (Map.Entry entry : new HashMap<>(this.dismissListeners).entrySet()) {
                ((DismissListener) entry.getKey()).onDismiss();
            }
            return false;
        }

        FlagsConfig.trace(this.tag, TextDecoder.decodeString(""));
        int id = this.sessionId;
        String str = this.tag;
        String str2 = this.name;

        // Builds the show event from the session id as a string plus tag and name, and sends it to
        // the shared EventLogger before show is called.
        Bundle bundle = StringUtils.newBundleDecodedTwo("", "");
        bundle.putString(StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), String.valueOf(id));
        bundle.putString(TextDecoder.decodeString(""), str);
        bundle.putString(TextDecoder.decodeString(""), str2);
        EventLogger.instance.dispatch(bundle);

        boolean show = this.client.show(this.tag, new AdCallback() {
            @Override
            public void onAdOpened(@NotNull String initApp, @NotNull String lat, @NotNull String loadTime) {
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
            }

            @Override
            public void onAdClosed(@NotNull String loadApp, @NotNull String error, @NotNull String type) {
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");

                // Closing ends this ad, so the state becomes FAILED before the listeners run, and
                // a listener that calls start() finds no loaded ad.
                EventTracker.this.state = AdStatus.FAILED;
                if (!EventTracker.this.dismissListeners.isEmpty()) {
                    TextDecoder.decodeString("");
                    // Walks a HashMap copy, so listeners that add or remove entries inside
                    // onDismiss do not change the set being walked.
                    for (Map.Entry entry : new HashMap<>(EventTracker.this.dismissListeners).entrySet()) {
                        ((DismissListener) entry.getKey()).onDismiss();
                    }
                }
            }

            @Override
            public void onAdImpression(@NotNull String scatterType, @NotNull String msg, @NotNull String comment) {
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");

                int i = EventTracker.this.sessionId;
                String str = EventTracker.this.tag;

                // Logs the impression with the session id, the tag and the first callback
                // argument.
                Bundle headers = StringUtils.newBundleDecodedTwo("", "");
                headers.putString(StringUtils.putEncodedAndGet("", headers, TextDecoder.decodeString(""), ""), String.valueOf(i));
                headers.putString(TextDecoder.decodeString(""), str);
                headers.putString(TextDecoder.decodeString(""), scatterType);
                EventLogger.instance.dispatch(headers);
            }
        });

        // Set to FAILED whether or not show succeeded, so the same loaded ad is not offered for
        // showing a second time.
        this.state = AdStatus.FAILED;

        if (!(show)) {
            // stop() destroys the client and sets FAILED again, which changes nothing here.
            stop();
            // the ad did not show: release whoever waits for it to close
            for (Map.Entry entry : new HashMap<>(this.dismissListeners).entrySet()) {
                ((DismissListener) entry.getKey()).onDismiss();
            }
            return show;
        }
        return show;
    }

    public EventTracker(int sessionId, @NotNull String devizeService, @NotNull String adRequest,
                        @Nullable Function1<? super Boolean, Unit> listener) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        this.sessionId = sessionId;
        this.tag = devizeService;
        this.name = adRequest;
        // The unchecked cast holds because a function that accepts any supertype of Boolean also
        // accepts Boolean.
        this.listener = (Function1<Boolean, Unit>) listener;
        // elapsedRealtime counts from boot and never goes backwards, so wall-clock changes do not
        // affect this start time.
        this.startTime = SystemClock.elapsedRealtime();
        this.state = AdStatus.IDLE;
        this.callbacks = new ConcurrentHashMap();
        this.dismissListeners = new ConcurrentHashMap();
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");

        // Loading begins inside the constructor. The callbacks below read manager rather than
        // client, because client is assigned only on the last line and would still be unset if
        // load reported back synchronously.
        InterstitialAdManager manager = new InterstitialAdManager(this.sessionId, this.tag, this.name);
        manager.load(new AdCallback2() {
            @Override
            public void onLoaded(@NotNull String adId, long latency) {
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
                // LOADED is stored before the callbacks and the listener run, so any of them that
                // calls start() finds the ad ready.
                EventTracker.this.state = AdStatus.LOADED;

                if (!EventTracker.this.callbacks.isEmpty()) {
                    TextDecoder.decodeString("");
                    // Iterates a copy of the map so that changes made by a callback do not affect
                    // this pass.
                    for (Map.Entry entry : new HashMap<>(EventTracker.this.callbacks).entrySet()) {
                        ((CompletionCallback) entry.getKey()).onComplete();
                    }
                }

                int i = manager.sessionId;
                String str = EventTracker.this.tag;

                Bundle headers = StringUtils.newBundleDecodedTwo("", "");
                headers.putString(StringUtils.putEncodedAndGet("", headers, TextDecoder.decodeString(""), ""), String.valueOf(i));
                headers.putString(TextDecoder.decodeString(""), str);
                headers.putString(TextDecoder.decodeString(""), adId);
                // The latency is narrowed to int: 1500 stays 1500, but values above
                // Integer.MAX_VALUE would wrap.
                headers.putInt(TextDecoder.decodeString(""), (int)latency);
                headers.putInt(TextDecoder.decodeString(""), FlagsConfig.latencyBucket(latency));
                EventLogger.instance.dispatch(headers);

                // Copies the field into a local before the null check, then reports TRUE for a
                // successful load.
                Function1<Boolean, Unit> resultListener = EventTracker.this.listener;
                if (resultListener != null) {
                    resultListener.invoke(Boolean.TRUE);
                }
            }

            @Override
            public void onLoadStarted(@NotNull String errorMessage) {
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
            }

            @Override
            public void onLoadFailed(@NotNull String adId, long latency, @NotNull String error) {
                StringUtils.decodeThreeDiscard("", "", "");
                // On failure the completion callbacks still run, telling them loading has ended
                // rather than that it succeeded, and the listener then gets FALSE.
                EventTracker.this.state = AdStatus.FAILED;

                if (!EventTracker.this.callbacks.isEmpty()) {
                    TextDecoder.decodeString("");
                    for (Map.Entry entry : new HashMap<>(EventTracker.this.callbacks).entrySet()) {
                        ((CompletionCallback) entry.getKey()).onComplete();
                    }
                }

                int i = manager.sessionId;
                String str = EventTracker.this.tag;

                Bundle headers = StringUtils.newBundleDecodedTwo("", "");
                headers.putString(StringUtils.putEncodedAndGet("", headers, TextDecoder.decodeString(""), ""), String.valueOf(i));
                headers.putString(TextDecoder.decodeString(""), str);
                headers.putString(TextDecoder.decodeString(""), adId);
                headers.putInt(TextDecoder.decodeString(""), (int) latency);
                headers.putInt(TextDecoder.decodeString(""), FlagsConfig.latencyBucket(latency));
                EventLogger.instance.dispatch(headers);

                Function1<Boolean, Unit> resultListener = EventTracker.this.listener;
                if (resultListener != null) {
                    resultListener.invoke(Boolean.FALSE);
                }
            }
        });


        // The request event uses the manager's session id with tag and name and is sent after
        // load() has returned.
        int i3 = manager.sessionId;

        Bundle headers2 = StringUtils.newBundleDecodedTwo("", "");
        headers2.putString(StringUtils.putEncodedAndGet("", headers2, TextDecoder.decodeString(""), ""), String.valueOf(i3));
        headers2.putString(TextDecoder.decodeString(""), this.tag);
        headers2.putString(TextDecoder.decodeString(""), this.name);
        EventLogger.instance.dispatch(headers2);

        // client is set last, so stop() and start() use it only once construction has finished.
        this.client = manager;
    }
}
