/*
 * Keeps one shared map of ad trackers, keyed by slot names built from the current init mode and a
 * placement key, and tells callers whether a loaded ad can be shown for each placement. refresh
 * purges failed or old trackers, passes several gates and starts loading. load keeps a single
 * tracker under a shared forced key and retries when it fails. takeInterstitial and
 * awaitInterstitial turn the map's state into a ConditionalChain: its ifAbsent gets a presenter
 * when an ad is loaded, and its ifPresent gets an AdSlot reason otherwise. All state lives in the
 * companion, so every instance reads and writes the same map and failure count.
 */
package app.ads.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.analytics.firebase.RemoteConfigHelper
import app.billing.PackageChecker
import app.core.TextDecoder
import app.util.FlagsConfig
import app.report.AdSlot
import app.report.AdStatus
import app.report.StringTable
import sdk.init.SdkInitializer

class AdLoader2 {

    companion object {
        /**
         * Counts consecutive failed loads of the shared tracker across all placements; it goes
         * back to zero on a success or once the retry limit is reached.
         */
        var failureCount = 0L
        @JvmField
        val instance = AdLoader2()
        /**
         * Read from SdkInitializer on every access, so slot names follow any change of init mode.
         */
        val sourceId get() = SdkInitializer.initMode
        /**
         * Trackers keyed by StringTable.buildName(sourceId, key); a name that comes back empty is
         * never looked up or stored.
         */
        val entries = HashMap<String, EventTracker>()
        /**
         * Placements listed here skip the shared-key fallback in loadedTracker and the shared
         * blocked check in resolveStatus.
         */
        val ignoredKeys = arrayOf(
            TextDecoder.decode(""),
            TextDecoder.decode(""), TextDecoder.decode(""),
            TextDecoder.decode(""), TextDecoder.decode(""),
            TextDecoder.decode("")
        )

        fun getInstance(): AdLoader2 = instance

        /** The chain for a placement: a presenter when its ad is ready, else the reason why not. */
        fun chainFor(loader: AdLoader2, activity: Activity, source: String): ConditionalChain =
            loader.takeInterstitial(activity, source)

        fun createChain(manager: Companion, activity: Activity, source: String, keys: List<String>?): ConditionalChain =
            instance.takeInterstitial(activity, source, keys)

        /** The chain for a placement once its loading ad is ready, or after [waitSeconds] at most. */
        fun load(loader: AdLoader2, activity: Activity, source: String, keys: List<String>?, waitSeconds: Int): ConditionalChain =
            loader.awaitInterstitial(activity, source, keys, waitSeconds)

        fun show(activity: Activity, source: String) = instance.show(activity, source)

        fun showInterstitial(loader: AdLoader2, activity: Activity, source: String) = loader.show(activity, source)

        /** Shows the placement's ad if one is ready, then runs [callback]; at once when there is none. */
        fun showInterstitial(activity: Activity, source: String, callback: () -> Unit) {
            instance.takeInterstitial(activity, source)
                .ifAbsent(ShowDialogLambda(callback))
                .ifPresent(ResultCallback(callback))
        }

        /**
         * Keys are copied into a mutable list for resolveStatus; a null list stays null.
         */
        fun getStatus(source: String, keys: List<String>?): AdStatus? = instance.resolveStatus(source, keys?.toMutableList())

        fun preload(source: String, keys: List<String>?) = instance.refresh(source, keys?.toMutableList())

        fun markStart(source: String) = FlagsConfig.logPayload(source)

        fun markEnd(source: String, slot: AdSlot) = FlagsConfig.logPayloadSlot(source, slot)

        fun reportSource(source: String) = FlagsConfig.logPayload(source)

        fun recordSlot(source: String, slot: AdSlot) = FlagsConfig.logPayloadSlot(source, slot)

        /** The native banner of a placement in [container]: see [loadBanner]. */
        fun loadAd(lifecycle: Lifecycle, container: ViewGroup, source: String, layoutId: Int) =
            app.ads.dialog.loadBanner(lifecycle, container, source, layoutId)

        fun loadBanner(lifecycle: Lifecycle, container: ViewGroup, source: String, layoutId: Int) =
            app.ads.dialog.loadBanner(lifecycle, container, source, layoutId)
    }

    /** The loaded tracker for a placement: its own slot, a key's slot, or the shared (forced) slot. */
    private fun loadedTracker(source: String, keys: List<String>?): EventTracker? {
        val names = ArrayList<String>()
        names.add(source)
        keys?.let { names.addAll(it) }
        // Order sets priority: the source comes first, then the keys as given, then the shared
        // key. For source x with keys [a], the x tracker wins over the a tracker when both are
        // loaded.
        if (!ignoredKeys.contains(source)) {
            names.add(TextDecoder.decode(""))
        }
        for (key in names) {
            val slotName = StringTable.buildName(sourceId, key)
            if (TextUtils.isEmpty(slotName)) continue
            val tracker = entries[slotName]
            // Only LOADED counts; a LOADING or FAILED tracker under an earlier name does not end
            // the search.
            if (tracker != null && tracker.state == AdStatus.LOADED) return tracker
        }
        return null
    }

    fun takeInterstitial(activity: Activity, source: String, keys: List<String>? = null): ConditionalChain {
        val tracker = loadedTracker(source, keys)
        if (tracker != null) {
            return ConditionalChain(tracker, null)
        }
        // No loaded tracker, so a reason is picked: DEFAULT when no status is known, FAILED for
        // FAILED, and NOT_READY for anything else, including LOADING and BLOCKED.
        val reason = when (resolveStatus(source, keys?.toMutableList())) {
            null -> AdSlot.DEFAULT
            AdStatus.FAILED -> AdSlot.FAILED
            else -> AdSlot.NOT_READY
        }
        return ConditionalChain(null, reason)
    }

    fun awaitInterstitial(activity: Activity, source: String, keys: List<String>?, waitSeconds: Int): ConditionalChain {
        // Checks the source's own tracker and then the shared one, and waits only on the first
        // that is LOADING; when neither is loading it answers at once, as takeInterstitial would.
        val loading = arrayOf(source, TextDecoder.decode("")).mapNotNull { key ->
            val name = StringTable.buildName(sourceId, key)
            if (TextUtils.isEmpty(name)) null else entries[name]
        }.firstOrNull { it.state == AdStatus.LOADING }
            ?: return takeInterstitial(activity, source, keys)
        // Returned before anything is decided, so the caller's actions queue in PendingChain until
        // decide settles it.
        val chain = PendingChain()
        val handler = Handler(Looper.getMainLooper())
        // Runs on the main looper either when the tracker signals completion (onComplete posts it)
        // or when the timeout fires. Whichever runs first unregisters the other path, and settle
        // ignores any second call.
        val decide = object : Runnable, CompletionCallback {
            override fun onComplete() {
                handler.post(this)
            }

            override fun run() {
                loading.callbacks.remove(this)
                handler.removeCallbacks(this)
                val next = takeInterstitial(activity, source, keys)
                // A tracker still not ready at decision time is reported as TIMEOUT instead of
                // NOT_READY; a loaded ad or a FAILED or DEFAULT reason passes through unchanged.
                chain.settle(if (next.info == AdSlot.NOT_READY) ConditionalChain(null, AdSlot.TIMEOUT) else next)
            }
        }
        loading.callbacks[decide] = ""
        // Example: waitSeconds 5 gives a 5000 ms delay; zero or a negative value runs decide on
        // the next pass of the loop.
        handler.postDelayed(decide, waitSeconds * 1000L)
        return chain
    }

    fun show(activity: Activity, source: String) {
        // Shows an ad only when a tracker is loaded; with a reason nothing happens, and the empty
        // callback ignores the close.
        takeInterstitial(activity, source).ifAbsent { it.show {} }
    }

    fun load(activity: Activity, source: String) {
        // Goes straight to the shared-key load, skipping refresh's purge and gates.
        load(source)
    }

    fun showAd(activity: Activity?, source: String) {
        // A null activity makes this a silent no-op.
        if (activity == null) return
        show(activity, source)
    }

    fun resolveStatus(source: String, keys: MutableList<String>?): AdStatus? {
        val list = ignoredKeys
        // Checked first: a BLOCKED shared key blocks every placement not in ignoredKeys, whatever
        // the source's own state.
        if ((!list.contains(source)) && (AdStatus.BLOCKED == lookupStatus(TextDecoder.decode("")))) {
            return AdStatus.BLOCKED
        }
        // Any key whose tracker is BLOCKED wins, and other key states are ignored; after that the
        // source's own status, possibly null, is returned.
        keys?.forEach { key ->
            if (AdStatus.BLOCKED == lookupStatus(key)) {
                return AdStatus.BLOCKED
            }
        }
        return lookupStatus(source)
    }

    /**
     * Null means there is no tracker or the slot name is empty.
     */
    fun lookupStatus(key: String): AdStatus? {
        val slotName = StringTable.buildName(sourceId, key)
        if (TextUtils.isEmpty(slotName)) return null
        return entries[slotName]?.state
    }

    fun refresh(source: String, keys: MutableList<String>?) {
        if (entries.isNotEmpty()) {
            // drop trackers that failed or are older than 30 minutes
            val stale = ArrayList<String>(2)
            val now = SystemClock.elapsedRealtime()
            // Names are collected first and removed afterwards, so the map is not changed while it
            // is being iterated.
            entries.entries.forEach { entry ->
                val failed = entry.value.state == AdStatus.FAILED
                val expired = now - entry.value.startTime > 1_800_000L
                if (failed || expired) {
                    stale.add(entry.key)
                }
            }
            if (stale.isNotEmpty()) {
                stale.forEach { name ->
                    entries.remove(name)?.stop()
                }
            }
        }
        // The purge always runs; loading goes on only when StringTable is enabled, the channel
        // check is false and isBlacklisted(source) is true.
        if (!StringTable.isEnabled()) {
            return
        }
        if (PackageChecker.instance.isTrustedChannel()) {
            return
        }
        if (!StringTable.isBlacklisted(source)) {
            return
        }
        val flag = RemoteConfigHelper.getBoolean(TextDecoder.decode(""))
        // With the remote flag on, a shared tracker that is LOADING or BLOCKED ends refresh before
        // any new load starts.
        if (flag) {
            val slot2 = StringTable.buildName(sourceId, TextDecoder.decode(""))
            if (!TextUtils.isEmpty(slot2)) {
                val tracker = entries.get(slot2)
                val state = tracker?.state
                if (AdStatus.LOADING == state || AdStatus.BLOCKED == state) {
                    return
                }
            }
        }
        // A LOADING or BLOCKED alternate key starts the shared-key load at once, without creating
        // a tracker for the source itself.
        keys?.forEach { alt ->
            val name = StringTable.buildName(sourceId, alt)
            if (!TextUtils.isEmpty(name)) {
                val trk = entries.get(name)
                val st = trk?.state
                if (AdStatus.LOADING == st || AdStatus.BLOCKED == st) {
                    load(source)
                    return
                }
            }
        }
        val full = StringTable.buildName(sourceId, source)
        if (TextUtils.isEmpty(full)) {
            return
        }
        // An existing tracker for the source is kept, even a LOADED one; a new one gets no
        // completion callback.
        if (!entries.containsKey(full)) {
            entries.put(full, EventTracker(sourceId, source, full, null))
        }
        // Every path that reaches this line also starts the shared-key load.
        load(source)
    }

    fun load(source: String) {
        if (PackageChecker.instance.isTrustedChannel()) {
            return
        }
        // These placements never start the shared load.
        val blocked = arrayOf(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""))
        if (blocked.contains(source)) {
            return
        }
        val forced = TextDecoder.decode("")
        val key = StringTable.buildName(sourceId, forced)
        if (TextUtils.isEmpty(key)) {
            return
        }
        val slot = entries[key]

        val bad1 = slot == null
        val okE = slot?.state == AdStatus.FAILED
        // Drops a FAILED tracker so a fresh one can replace it; a LOADING or LOADED tracker stays,
        // and no second one is made.
        if (bad1 || okE) {
            entries.remove(key)
        }
        val duplicate = entries.containsKey(key)
        if (!duplicate) {
            entries.put(key, EventTracker(sourceId, forced, key) { ok ->
                if (ok) {
                    failureCount = 0L
                } else {
                    // retry until the configured limit (at most 2) is reached
                    failureCount++
                    val limit = RemoteConfigHelper.getLong(TextDecoder.decode("")).coerceAtMost(2L)
                    // Example: with a limit of 2, the first failure sets the count to 1 and
                    // retries, and the second sets it to 2 and resets without retrying. A limit of
                    // 1 or less means no retry.
                    if (failureCount < limit) {
                        // Retries through the shared instance, which checks load's gates again.
                        instance.load(source)
                    } else {
                        failureCount = 0L
                    }
                }
            })
        }
    }
}

/** Shows the placement's ad on leaving a screen, then runs [callback] (at once when there is none). */
fun showAd(loader: AdLoader2, activity: Activity, source: String, callback: (() -> Unit)?) {
    // The callback runs after the ad closes when one is shown, or at once with the reason
    // otherwise; a null callback is skipped on both paths.
    loader.takeInterstitial(activity, source)
        .ifAbsent(ShowDialogLambda { callback?.invoke() })
        .ifPresent(ResultCallback(callback))
}

/** Shows the placement's ad on leaving a screen. */
fun AdLoader2.Companion.loadInterstitialAd(activity: Activity, source: String) = instance.show(activity, source)

/** Shows the placement's ad on leaving a screen. */
fun AdLoader2.reportIssue(activity: Activity, source: String) = show(activity, source)

/** A chain decided later: the caller's actions wait until [settle] hands over the real chain. */
internal class PendingChain : ConditionalChain(null, null) {
    // Set once by settle; until then actions go to the two queues.
    private var result: ConditionalChain? = null
    private val whenAbsent = ArrayList<(DialogPresenter) -> Unit>()
    private val whenPresent = ArrayList<(AdSlot) -> Unit>()

    override fun ifAbsent(action: (DialogPresenter) -> Unit): ConditionalChain {
        // Before settle the action is queued; after settle it goes straight to the real chain.
        result?.ifAbsent(action) ?: whenAbsent.add(action)
        return this
    }

    override fun ifPresent(action: (AdSlot) -> Unit): ConditionalChain {
        result?.ifPresent(action) ?: whenPresent.add(action)
        return this
    }

    fun settle(chain: ConditionalChain) {
        // Only the first settle counts, so a late timeout or completion cannot replay actions.
        if (result != null) return
        result = chain
        // Queued actions replay in the order they were added, with every ifAbsent action before
        // any ifPresent one.
        whenAbsent.forEach { chain.ifAbsent(it) }
        whenPresent.forEach { chain.ifPresent(it) }
    }
}
