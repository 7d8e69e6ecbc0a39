/*
 * Turns a Record or Token into an analytics Bundle and sends it out. Most public log methods fill
 * a fresh bundle with a fixed set of the record's fields, under keys obtained from TextDecoder and
 * StringUtils, and hand it to dispatch. dispatch records the bundle with AppRecorder and then logs
 * it to Firebase Analytics under an event name read from that same bundle. logLogin and logSignUp
 * can emit logBegin first for the same record, and logPaidEvent and logRenderStart reuse other
 * builders. logAdImpression, and logPaidEvent through it, record to AppRecorder only; the class
 * keeps no per-call state beyond its single shared instance.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.TextDecoder;
import app.model.Record;
import app.model.Token;
import app.util.text.StringUtils;
import recorder.events.api.data.core.impl.AppRecorder;

import org.jetbrains.annotations.NotNull;

/**
 * The type Event logger is responsible
 * for analytics.
 * Sends events to the event recorder and
 * to Firebase Analytics.
 */
public final class EventLogger {

    /**
     * The instance of logger.
     */
    @NotNull
    public static final EventLogger instance;

    static {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        // instance is assigned inside this static block, which runs before the INSTANCE
        // initializer below in textual order, so INSTANCE holds the same non-null object; moving
        // INSTANCE above this block would leave it null.
        instance = new EventLogger();
    }

    /** The name Kotlin callers use for {@link #instance}. */
    @NotNull
    public static final EventLogger INSTANCE = instance;

    /**
     * Logs a screen event.
     *
     * @param post the post details
     */
    public final void logScreen(@NotNull final Record post) {
        // The bundle starts from StringUtils.newBundleFor, and each record field goes in under its
        // own key; dispatch later reads its event name out of this same bundle.
        final Bundle bundle = StringUtils.newBundleFor("");
        // The inner putEncodedAndGet runs first, and its returned string becomes an argument of
        // the outer call; both calls receive the bundle, and the outer call's return value is the
        // key under which post.id is stored. Nearly every builder below opens with this two-level
        // pattern.
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.id);
        // Each plain key comes from its own decodeString call; putString accepts a null value, so
        // a null field is stored as a null entry rather than skipped.
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putString(TextDecoder.decodeString(""), post.url);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        // endTime goes in as a long and rating below as a double, so numeric fields stay typed in
        // the bundle instead of becoming text.
        bundle.putLong(TextDecoder.decodeString(""), post.endTime);
        bundle.putString(TextDecoder.decodeString(""), post.secret);
        bundle.putString(TextDecoder.decodeString(""), post.author);
        bundle.putString(TextDecoder.decodeString(""), post.language);
        bundle.putString(TextDecoder.decodeString(""), post.genre);
        bundle.putDouble(TextDecoder.decodeString(""), post.rating);
        bundle.putString(TextDecoder.decodeString(""), post.summary);

        bundle.putInt(TextDecoder.decodeString(""), post.version);
        // dispatch sends the finished bundle to both AppRecorder and Firebase; nothing is
        // returned.
        dispatch(bundle);
    }

    /**
     * Logs select content.
     *
     * @param post the post item
     */
    public final void logSelect(@NotNull final Record post) {
        // Same shape as logScreen, but the timestamp entry carries updatedAt instead of endTime,
        // and genre is written before language.
        final Bundle bundle = StringUtils.newBundleFor("");
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.id);
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putString(TextDecoder.decodeString(""), post.url);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        bundle.putLong(TextDecoder.decodeString(""), post.updatedAt);
        bundle.putString(TextDecoder.decodeString(""), post.secret);
        bundle.putString(TextDecoder.decodeString(""), post.author);

        bundle.putString(TextDecoder.decodeString(""), post.genre);
        bundle.putString(TextDecoder.decodeString(""), post.language);
        bundle.putDouble(TextDecoder.decodeString(""), post.rating);
        bundle.putString(TextDecoder.decodeString(""), post.summary);

        bundle.putInt(TextDecoder.decodeString(""), post.version);

        dispatch(bundle);
    }

    /**
     * Logs add to cart event.
     *
     * @param post the post details
     */
    public final void logAddToCart(@NotNull final Record post) {
        // A shorter bundle than logScreen's: it has no url, rating, summary or version, and it
        // uses startTime as its timestamp.
        final Bundle bundle = StringUtils.newBundleFor("");
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.id);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        bundle.putLong(TextDecoder.decodeString(""), post.startTime);
        bundle.putString(TextDecoder.decodeString(""), post.author);
        bundle.putString(TextDecoder.decodeString(""), post.secret);
        dispatch(bundle);
    }

    /**
     * logs login event.
     *
     * @param post      the post details
     * @param beginCart whether to log the begin event first
     */
    public final void logLogin(@NotNull final Record post, final boolean beginCart) {
        TextDecoder.decodeString("");
        // When beginCart is true, logBegin builds and dispatches its own bundle for the same
        // record first, so two events go out in that order; when it is false, only this event is
        // sent.
        if (beginCart) logBegin(post);
        // Starts from a plain new Bundle rather than StringUtils.newBundleFor, so nothing that
        // helper would add is present before the puts below.
        Bundle bundle = new Bundle();
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.id);
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        bundle.putString(TextDecoder.decodeString(""), post.author);
        bundle.putString(TextDecoder.decodeString(""), post.language);
        bundle.putString(TextDecoder.decodeString(""), post.genre);
        // size is a long, while count and rank are ints; anything reading these bundles must use
        // the matching getter, because Bundle getters of another type return the default value.
        bundle.putLong(TextDecoder.decodeString(""), post.size);
        bundle.putInt(TextDecoder.decodeString(""), post.count);
        bundle.putString(TextDecoder.decodeString(""), post.category);
        bundle.putInt(TextDecoder.decodeString(""), post.rank);
        bundle.putString(TextDecoder.decodeString(""), post.category);
        dispatch(bundle);
    }

    /**
     * logs begin event.
     *
     * @param post the post one
     */
    public final void logBegin(@NotNull final Record post) {
        // Called on its own or from logLogin and logSignUp ahead of their event; besides identity
        // fields it carries size, count, rank, rating, summary and version.
        final Bundle bundle = StringUtils.newBundleFor("");
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.id);
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        bundle.putString(TextDecoder.decodeString(""), post.author);
        bundle.putString(TextDecoder.decodeString(""), post.language);
        bundle.putLong(TextDecoder.decodeString(""), post.size);
        bundle.putInt(TextDecoder.decodeString(""), post.count);
        bundle.putString(TextDecoder.decodeString(""), post.genre);
        bundle.putInt(TextDecoder.decodeString(""), post.rank);
        bundle.putDouble(TextDecoder.decodeString(""), post.rating);
        bundle.putString(TextDecoder.decodeString(""), post.summary);
        bundle.putInt(TextDecoder.decodeString(""), post.version);
        dispatch(bundle);
    }

    /**
     * Logs Sign up.
     *
     * @param post       the post details
     * @param beginLogin whether to log the begin event first
     */
    public final void logSignUp(@NotNull final Record post, final boolean beginLogin) {
        TextDecoder.decodeString("");
        // When beginLogin is true, the begin event is dispatched before the sign-up event; the
        // sign-up bundle is built afterwards from a plain new Bundle, as in logLogin.
        if (beginLogin) logBegin(post);
        Bundle bundle = new Bundle();
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.id);
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        bundle.putLong(TextDecoder.decodeString(""), post.size);
        bundle.putInt(TextDecoder.decodeString(""), post.count);
        bundle.putString(TextDecoder.decodeString(""), post.author);
        bundle.putString(TextDecoder.decodeString(""), post.language);
        bundle.putString(TextDecoder.decodeString(""), post.category);
        // Here the key for rank comes from a single putEncodedAndGet call, which also receives the
        // bundle, rather than from a bare decodeString.
        bundle.putInt(StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), post.rank);
        dispatch(bundle);
    }

    /**
     * Logs search.
     *
     * @param post the post one
     */
    public final void logSearch(@NotNull final Record post) {
        // Only identifying text fields go in: id, name, path, label and author, with no numeric
        // entries.
        final Bundle bundle = StringUtils.newBundleFor("");
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.id);
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        bundle.putString(TextDecoder.decodeString(""), post.author);
        dispatch(bundle);
    }

    /**
     * log share action.
     *
     * @param post the post details
     */
    public final void logShare(@NotNull final Record post) {
        // Carries the same five fields as logSearch, built the same way.
        final Bundle bundle = StringUtils.newBundleFor("");
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.id);
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        bundle.putString(TextDecoder.decodeString(""), post.author);
        dispatch(bundle);
    }

    /**
     * log refund event.
     *
     * @param post the token details
     */
    public final void logRefund(@NotNull final Token post) {
        // Built from a Token rather than a Record: key goes under the nested-helper key and value
        // under a second key.
        final Bundle bundle = StringUtils.newBundleFor("");
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.key);
        bundle.putString(TextDecoder.decodeString(""), post.value);
        dispatch(bundle);
    }

    /**
     * log view event.
     *
     * @param post the post details
     */
    public final void logViewItem(@NotNull final Record post) {
        // Also reached through logRenderStart; it uses startTime as its timestamp and ends with
        // secret.
        final Bundle bundle = StringUtils.newBundleFor("");
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.id);
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putString(TextDecoder.decodeString(""), post.url);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        bundle.putLong(TextDecoder.decodeString(""), post.startTime);
        bundle.putString(TextDecoder.decodeString(""), post.author);
        bundle.putString(TextDecoder.decodeString(""), post.language);
        bundle.putString(TextDecoder.decodeString(""), post.genre);
        bundle.putString(TextDecoder.decodeString(""), post.secret);
        dispatch(bundle);
    }

    /**
     * logs check-out event.
     *
     * @param post the post details
     */
    public final void logCheckout(@NotNull final Record post) {
        // Together with logPurchaseEvent, this is the widest bundle here: identity, timing, count,
        // rank, category, secret, rating, summary and version.
        final Bundle bundle = StringUtils.newBundleFor("");
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.id);
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putString(TextDecoder.decodeString(""), post.url);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        bundle.putString(TextDecoder.decodeString(""), post.author);
        bundle.putString(TextDecoder.decodeString(""), post.language);
        bundle.putString(TextDecoder.decodeString(""), post.genre);
        bundle.putLong(TextDecoder.decodeString(""), post.startTime);
        bundle.putInt(TextDecoder.decodeString(""), post.count);
        bundle.putInt(TextDecoder.decodeString(""), post.rank);
        bundle.putString(TextDecoder.decodeString(""), post.category);
        bundle.putString(TextDecoder.decodeString(""), post.secret);
        bundle.putDouble(TextDecoder.decodeString(""), post.rating);
        bundle.putString(TextDecoder.decodeString(""), post.summary);
        bundle.putInt(TextDecoder.decodeString(""), post.version);
        dispatch(bundle);
    }

    /**
     * logs purchase event.
     *
     * @param post the post details
     */
    public final void logPurchaseEvent(@NotNull final Record post) {
        // Holds the same set of fields as logCheckout, in a different put order.
        final Bundle bundle = StringUtils.newBundleFor("");
        bundle.putString(StringUtils.putEncodedAndGet("", bundle,
                StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), ""), post.id);
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putString(TextDecoder.decodeString(""), post.url);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        bundle.putString(TextDecoder.decodeString(""), post.author);
        bundle.putString(TextDecoder.decodeString(""), post.language);
        bundle.putLong(TextDecoder.decodeString(""), post.startTime);
        bundle.putInt(TextDecoder.decodeString(""), post.count);
        bundle.putString(TextDecoder.decodeString(""), post.category);
        bundle.putString(TextDecoder.decodeString(""), post.genre);
        bundle.putInt(TextDecoder.decodeString(""), post.rank);
        bundle.putString(TextDecoder.decodeString(""), post.secret);
        bundle.putDouble(TextDecoder.decodeString(""), post.rating);
        bundle.putString(TextDecoder.decodeString(""), post.summary);
        bundle.putInt(TextDecoder.decodeString(""), post.version);
        dispatch(bundle);
    }

    /**
     * Records the event and sends it to Firebase Analytics.
     *
     * @param data details
     */
    public final void dispatch(Bundle data) {
        // The record call comes first; if it throws, the Firebase logging below is never reached.
        AppRecorder.get(TextDecoder.decodeString("")).record(67244405, data);
        // The Firebase event name is read back from the bundle itself; if that entry is absent,
        // getString returns its second argument instead.
        String event = data.getString(TextDecoder.decodeString(""), TextDecoder.decodeString(""));
        // FirebaseApp.getInstance returns the default app and throws IllegalStateException if that
        // app is not initialized, so dispatch must not run before Firebase setup.
        FirebaseApp app = FirebaseApp.getInstance();
        app.getName();
        // The whole bundle, including the entry the name was read from, goes out as the event
        // parameters.
        FirebaseAnalytics.getInstance(app.getApplicationContext()).logEvent(event, data);
    }

    /**
     * logs ad impression event; it goes to the event recorder only.
     *
     * @param post the post details
     */
    public final void logAdImpression(@NotNull final Record post) {
        // Unlike the other builders, every key here is a bare decodeString result with no
        // putEncodedAndGet step, and the bundle goes straight to AppRecorder under a different
        // code from dispatch's, so Firebase never sees it.
        final Bundle bundle = StringUtils.newBundleFor("");
        bundle.putString(TextDecoder.decodeString(""), post.id);
        bundle.putString(TextDecoder.decodeString(""), post.secret);
        bundle.putLong(TextDecoder.decodeString(""), post.startTime);
        bundle.putString(TextDecoder.decodeString(""), post.author);
        bundle.putString(TextDecoder.decodeString(""), post.language);
        bundle.putString(TextDecoder.decodeString(""), post.label);
        bundle.putString(TextDecoder.decodeString(""), post.genre);
        bundle.putString(TextDecoder.decodeString(""), post.name);
        bundle.putDouble(TextDecoder.decodeString(""), post.rating);
        bundle.putString(TextDecoder.decodeString(""), post.summary);
        bundle.putInt(TextDecoder.decodeString(""), post.version);
        bundle.putString(TextDecoder.decodeString(""), post.path);
        AppRecorder.get(TextDecoder.decodeString("")).record(84067445, bundle);
    }


    /** Logs the paid value of an ad impression. */
    public final void logPaidEvent(@NotNull final Record post) {
        // Delegates entirely, so a paid event produces the same recorder entry as an impression,
        // with nothing added.
        logAdImpression(post);
    }

    /** Logs the start of a native ad's rendering. */
    public final void logRenderStart(@NotNull final Record post) {
        // Delegates to logViewItem, so a render start passes through dispatch to both AppRecorder
        // and Firebase.
        logViewItem(post);
    }
}
