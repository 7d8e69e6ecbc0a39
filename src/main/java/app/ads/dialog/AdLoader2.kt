package app.ads.dialog

import android.os.SystemClock
import android.text.TextUtils
import app.analytics.firebase.RemoteConfigHelper
import app.billing.PackageChecker
import app.core.TextDecoder
import app.report.AdStatus
import app.report.StringTable
import sdk.init.SdkInitializer

class AdLoader2 {

    companion object {
        var failureCount = 0L
        val instance = AdLoader2()
        val sourceId = SdkInitializer.initMode
        val entries = HashMap<String, EventTracker>()
        val ignoredKeys = arrayOf(
            TextDecoder.decode(""),
            TextDecoder.decode(""), TextDecoder.decode(""),
            TextDecoder.decode(""), TextDecoder.decode(""),
            TextDecoder.decode("")
        )
    }

    fun resolveStatus(source: String, keys: MutableList<String>?): AdStatus? {
        val list = ignoredKeys
        if ((!list.contains(source)) && (AdStatus.BLOCKED == lookupStatus(TextDecoder.decode("")))) {
            return AdStatus.BLOCKED
        }
        keys?.forEach { key ->
            if (AdStatus.BLOCKED == lookupStatus(key)) {
                return AdStatus.BLOCKED
            }
        }
        return lookupStatus(source)
    }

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
        if (!StringTable.isEnabled()) {
            return
        }
        if (PackageChecker.isTrustedChannel()) {
            return
        }
        if (!StringTable.isBlacklisted(source)) {
            return
        }
        val flag = RemoteConfigHelper.getBoolean(TextDecoder.decode(""))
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
        if (!entries.containsKey(full)) {
            entries.put(full, EventTracker(sourceId, source, full, null))
        }
        load(source)
    }

    fun load(source: String) {
        if (PackageChecker.isTrustedChannel()) {
            return
        }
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
                    if (failureCount < limit) {
                        instance.load(source)
                    } else {
                        failureCount = 0L
                    }
                }
            })
        }
    }
}
