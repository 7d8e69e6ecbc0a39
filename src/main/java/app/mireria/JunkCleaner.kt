/*
 * Keeps scanned junk items sorted into named buckets, each holding a queue of items and an atomic
 * byte total, and reports their sizes for the all-clean and photo groups. Items enter through
 * dispatch, keyed by tag, or through addItem, keyed by user type. Sizes are read through
 * computeTotalSize and getCategorySize, items through getQueue, and clearByType empties one
 * group's buckets. Several categories report zero during a five-minute cooldown read from
 * preferences, and a stored cycle timestamp later than the clock is reset to -1.
 */
package app.mireria

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.runBlocking

import app.clean.CacheCleaner
import app.clean2.CleanType
import app.cache.model.CacheBucket
import app.cache.model.VirtualCacheBucket
import app.preferences.CyclePreferences
import app.preferences.LoadLongPref
import app.preferences.SaveLongPref
import app.storage.model.CacheItem
import core.junk.clean.helper.JunkCleanHelper

/**
 * Junk file cleanup
 */
object JunkCleaner {

    /**
     * Returns the object itself, so Java callers can reach it through getInstance().
     */
    val instance: JunkCleaner
        get() = this

    @JvmField val appCacheCategory = VirtualCacheBucket(
        "CLEANALL_APPCACHE", ConcurrentLinkedQueue(), AtomicLong(0)
    )
    /**
     * Takes non-protected items from addItem; no size or queue method here reads it, and only
     * clearByType empties it.
     */
    @JvmField val appFileCategory = VirtualCacheBucket(
        "CLEANALL_APPFILE", ConcurrentLinkedQueue(), AtomicLong(0)
    )
    /**
     * Fed by the CLEANALL_RESIDUA tag in dispatch and getQueue, not by its own name.
     */
    val virtualAppCacheCategory = CacheBucket(
        "CLEANALL_APPCACHE_VIRTUAL", ConcurrentLinkedQueue(), AtomicLong(0)
    )
    val apkCategory = CacheBucket(
        "CLEANALL_APK", ConcurrentLinkedQueue(), AtomicLong(0)
    )
    val bigFileCategory = CacheBucket(
        "CLEANALL_BIGFILE", ConcurrentLinkedQueue(), AtomicLong(0)
    )
    val sysCacheCategory = CacheBucket(
        "CLEANALL_SYSCACHE", ConcurrentLinkedQueue(), AtomicLong(0)
    )
    /**
     * The photo buckets are var, so dispatch, getQueue and the size methods use whichever bucket
     * is assigned at the moment of the call.
     */
    var recentPhotoCategory = CacheBucket(
        "PHOTO_RECENT", ConcurrentLinkedQueue(), AtomicLong(0)
    )
    var photoCacheCategory = CacheBucket("PHOTO_CACHE",
        ConcurrentLinkedQueue(), AtomicLong(0)
    )
    var photoCategory = CacheBucket("PHOTO_PHOTO",
        ConcurrentLinkedQueue(), AtomicLong(0)
    )
    var screenshotCategory = CacheBucket("PHOTO_SCREENSHOT",
        ConcurrentLinkedQueue(), AtomicLong(0)
    )
    /**
     * clearByType never empties this bucket, so its items and size outlast a clear of either
     * group.
     */
    val memoryCategory = CacheBucket("MEMORY",
        ConcurrentLinkedQueue(), AtomicLong(0)
    )

    @Volatile
    var cleanInProgress = false

    @Volatile
    @JvmField
    var stateMap: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()
    /**
     * Plain long that sums the sizes of items whose tag matches no bucket; clearByType does not
     * reset it.
     */
    var otherBytes = 0L

    /**
     * Routes an item by its tag string to one bucket; the tag need not match the bucket's key,
     * e.g. CLEANALL_RESIDUA lands in virtualAppCacheCategory and CLEANALL_APPCACHE_VIRTUAL in
     * appCacheCategory.
     */
    fun dispatch(item: CacheItem) {
        when (item.tag) {
            "PHOTO_RECENT" -> recentPhotoCategory.add(item)
            "PHOTO_CACHE" -> photoCacheCategory.add(item)
            "PHOTO_PHOTO" -> photoCategory.add(item)
            "PHOTO_SCREENSHOT" -> screenshotCategory.add(item)
            "CLEANALL_BIGFILE" -> bigFileCategory.add(item)
            "CLEANALL_SYSCACHE" -> sysCacheCategory.add(item)
            "CLEANALL_RESIDUA" -> virtualAppCacheCategory.add(item)  // Residual directory placed under app cache
            "CLEANALL_APK" -> apkCategory.add(item)  // APK
            "MEMORY" -> memoryCategory.add(item)  // Memory
            "CLEANALL_APPCACHE_VIRTUAL" -> appCacheCategory.add(item)  // Application cache
            else -> otherBytes += item.size
        }
    }

    /**
     * Sums the sizes of one clean type, applying each category's cooldown; types other than
     * CLEANALL and PHOTO give 0.
     */
    fun computeTotalSize(type: CleanType): Long {
        return when (type) {
            CleanType.CLEANALL -> {
                // Memory counts only when the helper's memory cooldown flag is on and
                // memory_clean_time is 0 or at least 300000 ms (five minutes) old; with the flag
                // off, memory adds 0 here, unlike in getCategorySize.
                val memorySize = if (JunkCleanHelper.getHelper().isMemoryCooldownEnabled()) {
                    val lastClean = CyclePreferences.prefs.getLong("memory_clean_time", 0L)
                    if (lastClean != 0L && System.currentTimeMillis() - lastClean < 300000L) 0L
                    else memoryCategory.size.get()
                } else 0L
                // Within 5 minutes after the last junk clean the cleaned categories are left out
                val coolingSkip = run {
                    val now = System.currentTimeMillis()
                    // runBlocking holds the calling thread while the stored cycle time is read; -1
                    // means no recorded clean.
                    val ts = runBlocking { LoadLongPref("MIRERIA_COLLING_CYCLE", -1L) }
                    if (ts != -1L && now < ts) {
                        // A stored time in the future is reset
                        runBlocking { SaveLongPref("MIRERIA_COLLING_CYCLE", -1L) }
                    }
                    // Example: a ts stored 120000 ms ago gives true and one stored 400000 ms ago
                    // gives false; a future ts was just reset, but the local ts still fails now >=
                    // ts, so the result is false.
                    ts != -1L && now - ts <= 300000L && now >= ts
                }
                JunkCleaner.run {
                    // While cooling, only the memory size survives from this group. System cache
                    // has its own check.
                    if (!coolingSkip) {
                        // Big files count only when the helper enables them; appFileCategory is
                        // never part of this sum.
                        memorySize +
                        virtualAppCacheCategory.size.get() + appCacheCategory.getTotalSize() + apkCategory.size.get() +
                        (if (JunkCleanHelper.getHelper().isBigFileEnabled()) bigFileCategory.size.get() else 0L)
                    } else memorySize
                } + JunkCleaner.run {
                    // System cache uses its own syscache_clean_time with a strict < 300000 test,
                    // so exactly five minutes later it counts again, whereas the cycle test above
                    // uses <=.
                    val lastClean = CyclePreferences.prefs.getLong("syscache_clean_time", 0L)
                    if (lastClean != 0L && System.currentTimeMillis() - lastClean < 300000L) 0L
                    else sysCacheCategory.size.get()
                }
            }
            // The photo total is the plain sum of four bucket counters, with no cooldown.
            CleanType.PHOTO -> run {
                photoCacheCategory.size.get()
            } + run {
                photoCategory.size.get()
            } + run {
                screenshotCategory.size.get()
            } + run {
                recentPhotoCategory.size.get()
            }
            else -> 0L
        }
    }

    /**
     * Unknown categories get a new empty queue, so items added to it reach no bucket;
     * appFileCategory has no key here.
     */
    fun getQueue(category: String): ConcurrentLinkedQueue<CacheItem> = when (category) {
        "PHOTO_PHOTO" -> photoCategory.items
        "PHOTO_SCREENSHOT" -> screenshotCategory.items
        "PHOTO_RECENT" -> recentPhotoCategory.items
        "PHOTO_CACHE" -> photoCacheCategory.items
        "CLEANALL_SYSCACHE" -> sysCacheCategory.items
        "CLEANALL_RESIDUA" -> virtualAppCacheCategory.items
        "CLEANALL_APPCACHE_VIRTUAL" -> appCacheCategory.items
        "CLEANALL_APK" -> apkCategory.items
        "CLEANALL_BIGFILE" -> bigFileCategory.items
        "MEMORY" -> memoryCategory.items
        else -> ConcurrentLinkedQueue<CacheItem>()
    }

    /**
     * Photo keys fall through to the shared return at the end; every other branch returns early
     * with the same cooldown rules as computeTotalSize, and unknown keys give 0.
     */
    fun getCategorySize(category: String): Long {
        val target = when(category){
            "PHOTO_PHOTO" -> photoCategory
            "PHOTO_SCREENSHOT" -> screenshotCategory
            "PHOTO_RECENT" -> recentPhotoCategory
            "PHOTO_CACHE" -> photoCacheCategory
            "CLEANALL_SYSCACHE" -> {
                val lastClean = CyclePreferences.prefs.getLong("syscache_clean_time", 0L)
                return if (lastClean != 0L && System.currentTimeMillis() - lastClean < 300000L) 0L
                else sysCacheCategory.size.get()
            }
            "CLEANALL_RESIDUA" -> {
                val now = System.currentTimeMillis()
                // The cycle check is repeated in each branch, so each call can block on the
                // preference read and can reset a future timestamp.
                val last = runBlocking { LoadLongPref("MIRERIA_COLLING_CYCLE", -1L) }
                if (last != -1L && now < last) {
                    runBlocking { SaveLongPref("MIRERIA_COLLING_CYCLE", -1L) }
                }
                val inCooldown = last != -1L && now - last <= 300000L && now >= last
                return if (inCooldown) 0L else virtualAppCacheCategory.size.get()
            }
            "CLEANALL_APPCACHE_VIRTUAL" -> {
                val now = System.currentTimeMillis()
                val last = runBlocking { LoadLongPref("MIRERIA_COLLING_CYCLE", -1L) }
                if (last != -1L && now < last) {
                    runBlocking { SaveLongPref("MIRERIA_COLLING_CYCLE", -1L) }
                }
                val inCooldown = last != -1L && now - last <= 300000L && now >= last
                return if (inCooldown) 0L else appCacheCategory.getTotalSize()
            }
            "CLEANALL_APK" -> {
                val now = System.currentTimeMillis()
                val last = runBlocking { LoadLongPref("MIRERIA_COLLING_CYCLE", -1L) }
                if (last != -1L && now < last) {
                    runBlocking { SaveLongPref("MIRERIA_COLLING_CYCLE", -1L) }
                }
                val inCooldown = last != -1L && now - last <= 300000L && now >= last
                return if (inCooldown) 0L else apkCategory.size.get()
            }
            "CLEANALL_BIGFILE"-> {
                val now = System.currentTimeMillis()
                val last = runBlocking { LoadLongPref("MIRERIA_COLLING_CYCLE", -1L) }
                if (last != -1L && now < last) {
                    runBlocking { SaveLongPref("MIRERIA_COLLING_CYCLE", -1L) }
                }
                val inCooldown = last != -1L && now - last <= 300000L && now >= last
                return if (inCooldown) 0L else bigFileCategory.size.get()
            }
            "MEMORY" -> {
                // 内存项检查如果在 5 分钟内清理过则返回 0
                if (JunkCleanHelper.getHelper().isMemoryCooldownEnabled()) {
                    val lastClean = CyclePreferences.prefs.getLong("memory_clean_time", 0L)
                    if (lastClean != 0L && System.currentTimeMillis() - lastClean < 300000L) {
                        return 0L
                    }
                }
                return memoryCategory.size.get()
            }
            else -> return 0L
        }
        return target.size.get()
    }

    fun addItem(item: CacheItem, category: String, userType: Int) {
        // Protected user types go to appCacheCategory and all others to appFileCategory; the
        // category string is passed on to the chosen bucket.
        val target = if (CacheCleaner.isProtectedType(userType)) JunkCleaner.appCacheCategory else JunkCleaner.appFileCategory
        target.addItem(item, category)
    }
    /**
     * Empties one group's buckets; memoryCategory, otherBytes and the cooldown timestamps are left
     * untouched, and other types do nothing.
     */
    fun clearByType(target: CleanType) = when (target) {
        CleanType.CLEANALL -> {
            appCacheCategory.clear()
            appFileCategory.clear()
            virtualAppCacheCategory.clear()
            bigFileCategory.clear()
            apkCategory.clear()
            sysCacheCategory.clear()
        }

        CleanType.PHOTO -> {
            recentPhotoCategory.clear()
            screenshotCategory.clear()
            photoCategory.clear()
            photoCacheCategory.clear()
        }

        else -> Unit
    }
}
