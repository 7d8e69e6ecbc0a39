/*
 * Keeps a process-wide map of NativeAdSlot objects, keyed by a name that StringTable.resolver
 * builds from cacheType and a caller tag. cachePage first sweeps the map, destroying slots in
 * state AdStatus.c or older than 30 minutes. It then adds a slot for the tag if the resolver's
 * gates allow it and no slot exists yet. getPage only reads a slot's state. takePage hands out a
 * slot only when it is in state AdStatus.b, removing it and, for whitelisted tags, putting a fresh
 * slot with the same layoutId in its place. lookup and getAd forward to these two.
 */
package ads.nativeloader;

import android.os.SystemClock;
import android.text.TextUtils;

import app.billing.PackageChecker;
import app.core.TextDecoder;
import app.report.AdStatus;
import app.report.StringTable;
import sdk.init.SdkInitializer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebPageCache {
    @NotNull
    public static final WebPageCache instance;
    /**
     * Copied once from SdkInitializer.initMode when the class loads, so every key built later uses
     * that value even if initMode changes afterwards.
     */
    public static final int cacheType;
    @NotNull
    public static final ConcurrentHashMap<String, NativeAdSlot> pages;
    static {
        TextDecoder.decodeString("");
        instance = new WebPageCache();
        cacheType = SdkInitializer.initMode;
        pages = new ConcurrentHashMap();
    }

    @Nullable
    public static AdStatus getPage(@NotNull String callerTag) {
        String cacheKey;
        TextDecoder.decodeString("");
        // TextUtils.isEmpty is true for both null and "", and either one skips the map, so such a
        // key reads the same as a missing entry.
        cacheKey = StringTable.resolver.buildName(cacheType, callerTag);
        if (!TextUtils.isEmpty(cacheKey)) {
            NativeAdSlot slot = pages.get(cacheKey);
            return slot != null ? slot.state : null;
        }
        else {
            return null;
        }
    }

    public static void cachePage(@NotNull String callerTag, int layoutId) {
        long now;
        TextDecoder.decodeString("");
        if (!pages.isEmpty()) {
            // Keys are gathered in this list during the scan and removed in a second pass, so the
            // entry iteration itself only reads the map.
            final ArrayList list = new ArrayList(2);
            // elapsedRealtime counts from boot and ignores wall-clock changes, so a user changing
            // the clock cannot make slots look younger or older.
            now = SystemClock.elapsedRealtime();
            final Iterable<Map.Entry<String, NativeAdSlot>> entries = pages.entrySet();
            TextDecoder.decodeString("");
            final Iterator<Map.Entry<String, NativeAdSlot>> iterator = entries.iterator();
            boolean expired;
            boolean inStateC;
            // Evict entries in the AdStatus.c state or older than 30 minutes
            while (true) {
                final boolean hasNext = iterator.hasNext();
                // Reset to true on each pass so that only the age test below can clear it; when
                // hasNext is false the loop ends with it still true, which is harmless.
                expired = true;
                if (!hasNext) {
                    break;
                }
                final Map.Entry<String, NativeAdSlot> entry = iterator.next();
                if (entry.getValue().state == AdStatus.c) {
                    inStateC = true;
                }
                else {
                    inStateC = false;
                }
                // Example: createdAt 1,000 and now 1,801,000 give an age of exactly 1,800,000 ms
                // (30 minutes), so the slot is kept; one millisecond later it is evicted.
                if (now - entry.getValue().createdAt <= 1800000L) {
                    expired = false;
                }
                if (!inStateC && !expired) {
                    continue;
                }
                list.add(entry.getKey());
            }
            if (!list.isEmpty()) {
                final Iterator keyIterator = list.iterator();
                while (keyIterator.hasNext()) {
                    // remove returns null if the key is already gone, and then no destroy call
                    // happens; each slot taken out here is destroyed exactly once by this loop.
                    final NativeAdSlot removed = pages.remove((String)keyIterator.next());
                    if (removed == null) {
                        continue;
                    }
                    removed.destroy();
                }
            }
        }
        // A slot is added only when the resolver is enabled, isTrustedChannel is false and
        // isBlacklisted(callerTag) is true; every other branch adds nothing.
        if (StringTable.resolver.isEnabled()) {
            if (PackageChecker.instance.isTrustedChannel()) {
                TextDecoder.decodeString("");
            }
            else if (!StringTable.resolver.isBlacklisted(callerTag)) {
                TextDecoder.decodeString("");
            }
            else {
                final String cacheKey = StringTable.resolver.buildName(cacheType, callerTag);
                TextDecoder.decodeString("");
                if (!TextUtils.isEmpty(cacheKey)) {
                    // An existing slot for the key is left as it is, so a repeated call with a
                    // different layoutId does not replace it.
                    if (!pages.containsKey(cacheKey)) {
                        TextDecoder.decodeString("");
                        WebPageCache.pages.put(cacheKey, new NativeAdSlot(cacheType, callerTag, cacheKey, layoutId));
                    }
                }
            }
        }
        else {
            TextDecoder.decodeString("");
        }
    }

    @Nullable
    public static NativeAdSlot takePage(@NotNull String callerTag) {
        boolean matches = false;
        TextDecoder.decodeString("");
        // These are the same gates that cachePage uses before it adds a slot, so takePage returns
        // null whenever cachePage would not have cached anything for the tag.
        if (!StringTable.resolver.isEnabled()) {
            return null;
        }
        if (PackageChecker.instance.isTrustedChannel()) {
            return null;
        }
        if (!StringTable.resolver.isBlacklisted((String)callerTag)) {
            return null;
        }
        final String cacheKey = StringTable.resolver.buildName(cacheType, (String)callerTag);
        if (TextUtils.isEmpty((CharSequence)cacheKey)) {
            return null;
        }
        final NativeAdSlot nativeAdSlot = pages.get(cacheKey);
        if (nativeAdSlot == null) {
            return null;
        }
        final AdStatus state = nativeAdSlot.state;
        if (state == null) {
            throw null;
        }
        // Any state other than AdStatus.b leaves the slot in the map and makes the method return
        // null.
        if (state == AdStatus.b) {
            matches = true;
        }
        if (matches) {
            // The slot is taken out before it is returned, so the caller now holds it and a later
            // sweep in cachePage will not destroy it. A whitelisted tag gets a new slot under the
            // same key, so the next lookup finds an entry rather than none.
            WebPageCache.pages.remove(cacheKey);
            if (StringTable.resolver.isWhitelisted(callerTag)) {
                WebPageCache.pages.put(cacheKey, new NativeAdSlot(cacheType, callerTag, cacheKey, nativeAdSlot.layoutId));
            }
            return nativeAdSlot;
        }
        return null;
    }

    // the result list's names for getPage and takePage
    @Nullable
    public static AdStatus lookup(@NotNull String callerTag) {
        return getPage(callerTag);
    }

    /**
     * Forwards to takePage, so a successful call also removes the slot from the map.
     */
    @Nullable
    public static NativeAdSlot getAd(@NotNull String callerTag) {
        return takePage(callerTag);
    }
}
