/*
 * Runs a one-tap clean as two independent paths that meet in finishCleanup on the shared
 * singleton. runMemoryCleanup reports a memory item, advances the progress counter and, on SDK
 * 30+, scans Android/data folders that match clean rules. cleanAllCaches walks external storage
 * with worker pools, collects per-app cache sizes and re-sorts the photo categories. Each path
 * sets its own flag, reportReady or cleanFinished, before calling finishCleanup. Teardown runs
 * only once both flags are set, so the two paths may finish in either order. The listener and the
 * progress reset are posted to the main thread no sooner than three seconds after the start time.
 */
package app.clean

import android.app.ActivityManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.documentfile.provider.DocumentFile
import app.cache.path.PathInfo
import app.cache.task.AppLabels
import app.cache.task.CleanRuleLoader
import app.cache2.ScanReporter
import app.cleaner.CleanProgressNotifier
import app.files.FileScanner
import app.filter.ApkFilter
import app.filter.BigFileFilter
import app.filter.CleanPolicy
import app.filter.ImageFilter
import app.hash.NameHasher
import app.mireria.ItemScoreComparatorA
import app.mireria.ItemScoreComparatorB
import app.mireria.ItemScoreComparatorC
import app.mireria.ItemScoreComparatorD
import app.mireria.JunkCleaner
import app.preferences.CyclePreferences
import app.preferences.SaveLongPref
import app.preferences.flushPending
import app.preferences.hasStoragePermission
import app.preferences.logScanDuration
import app.preferences.logTotalSize
import app.preferences.takeFirstRun
import app.scan3.CleanScanner
import app.scan3.Counters
import app.scan3.DirWalker
import app.scan3.ScanApps
import app.scan3.ScanBean
import app.storage.model.CacheItem
import app.storage.stats.CacheStatistics
import app.storage.stats.PhotoCacheStatistics
import app.util2.AppUtils
import kotlinx.coroutines.runBlocking
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Singleton: the constructor is private and the only instance comes from getInstance.
 */
class CacheCleaner private constructor() {

    val mainHandler = Handler(Looper.getMainLooper())
    val progressCounter = CleanProgressNotifier()
    /**
     * Listener that finishCleanup fires once and then clears; cleanAllCaches also takes a separate
     * callback parameter, which it posts on its own.
     */
    var callback: ((CacheStatistics) -> Unit)? = null
    var running = AtomicBoolean(false)
    /**
     * Set by cleanAllCaches when the storage and app-cache pass ends; cleared again by
     * finishCleanup.
     */
    var cleanFinished = AtomicBoolean(false)
    /**
     * Set by runMemoryCleanup when its pass ends; cleared again by finishCleanup.
     */
    var reportReady = AtomicBoolean(false)
    var lastRunTime: Long = -1
    var pendingQueue: ConcurrentLinkedQueue<CacheItem>? = null

    /**
     * Called by both paths with the same executor and startTime; only the call that finds both
     * flags set performs the teardown.
     */
    private fun finishCleanup(
        executor: ExecutorService,
        startTime: Long
    ) {
        val elapsed = System.currentTimeMillis()
        // Pads the start-to-callback time to three seconds: started at 1000 and now 2200 gives
        // 1200 elapsed and an 1800 ms delay; 3000 ms or more elapsed, or a clock that moved
        // backwards, gives 0.
        val delayMs = if (elapsed >= startTime && elapsed - startTime < 3000L) (3000L - (elapsed - startTime)) else 0L

        // Only cleanFinished is checked here, so the listener can be posted before the memory path
        // has set reportReady.
        if (cleanFinished.get()) {
            val cb = callback
            if (cb != null) {
                // Cleared before posting, so a later finishCleanup call finds no callback and
                // does not notify again.
                callback = null
                mainHandler.postDelayed({ notifyListener(cb) }, delayMs)
            }
        }

        // Only proceed when both flags are set
        if (!cleanFinished.get() || !reportReady.get()) return

        // Clearing both flags first makes any further call return at the check above.
        cleanFinished.set(false)
        reportReady.set(false)
        running.set(false)

        // runBlocking holds the calling worker thread until the timestamp has been stored.
        JunkCleaner.cleanInProgress = true
        runBlocking { SaveLongPref("MEMORYDB_CACHE_KEY", System.currentTimeMillis()) }

        // Uses the same delay as the listener, so the progress reset does not arrive before it.
        mainHandler.postDelayed({ resetProgress(this) }, delayMs)

        try {
            // Stops the executor passed in by the caller; any failure while shutting it down is
            // ignored.
            if (!executor.isShutdown) executor.shutdownNow()
        } catch (_: Throwable) {
        }

        // Measured on the calling thread before the IO work is launched.
        val totalMs = System.currentTimeMillis() - startTime
        AppUtils.scanHelper2.recordCleanDuration(totalMs)

        // Log scan duration and totals
        AppUtils.launchOnIo {
            // Measured again on the IO thread, so it can be slightly larger than totalMs.
            val dur = System.currentTimeMillis() - startTime

            logScanDuration("onetap", dur)

            val appCache = JunkCleaner.getCategorySize("CLEANALL_APPCACHE_VIRTUAL")
            val apk = JunkCleaner.getCategorySize("CLEANALL_APK")
            // The one-tap total is the app-cache size plus the APK size, and each part is also
            // logged separately.
            logTotalSize("onetap", appCache + apk)
            logTotalSize("app_cache", appCache)
            logTotalSize("apk", apk)
            JunkCleaner.getQueue("CLEANALL_APPCACHE_VIRTUAL").size

            // The first-run count and the flush happen only when storage permission is held.
            if (hasStoragePermission()) {
                takeFirstRun("app_cache_app_count")
                flushPending()
            }
        }
    }

    companion object {
        /**
         * kotlin.lazy defaults to synchronized initialization, so concurrent first calls still
         * create only one instance.
         */
        private val instanceHolder = kotlin.lazy { CacheCleaner() }

        @JvmStatic
        fun getInstance(): CacheCleaner = instanceHolder.value

        @JvmStatic
        fun resetProgress(cleaner: CacheCleaner) {
            cleaner.progressCounter.reportProgress()
        }

        /**
         * Memory cleanup: estimates an amount from total and available RAM,
         * advances the progress counter in 50 steps, then scans Android/data on SDK 30+.
         */
        @JvmStatic
        fun runMemoryCleanup(
            cleaner: CacheCleaner,
            scanner: CleanScanner,
            reporter: ScanReporter,
            executor: ExecutorService,
            startTime: Long
        ) {
            // Local helper that shadows the member of the same name; it marks the memory path as
            // done and then hands off to the member through cleaner.
            fun finishCleanup(elapsedMs: Long) {
                cleaner.reportReady.set(true)
                cleaner.finishCleanup(executor, startTime)
            }

            // Resolve total RAM from Counters, fallback to ActivityManager.getMemoryInfo().totalMem
            var totalRam = synchronized(Counters.INSTANCE) {
                // The lock on Counters.INSTANCE means only one thread resolves and caches the
                // total; later calls reuse the cached positive value.
                var total = Counters.totalRamBytes
                if (total <= 0L) {
                    total = try {
                        val info = ActivityManager.MemoryInfo()
                        val am = AppUtils.getApplication()
                            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        am.getMemoryInfo(info)
                        info.totalMem
                    } catch (_: Throwable) {
                        0L
                    }

                    // Fallback: parse /proc/meminfo MemTotal
                    if (total <= 0L) {
                        total = try {
                            BufferedReader(FileReader(File("/proc/meminfo"))).use { br ->
                                val line = br.readLine().uppercase().replace("MEMTOTAL:", "").replace("KB", "").trim()
                                line.toLong() * 1024L
                            }
                        } catch (_: Throwable) {
                            0L
                        }
                    }

                    // Only a positive result is cached, so a failed lookup is retried on the next
                    // run.
                    if (total > 0L) Counters.totalRamBytes = total else total = 0L
                }
                total
            }
            // Last-ditch fallback: 4 GiB
            if (totalRam == 0L) totalRam = 0x100000000L

            // Free RAM from ActivityManager.availMem, replaced when unavailable or above the total
            var freeRam = try {
                val info = ActivityManager.MemoryInfo()
                val am = AppUtils.getApplication()
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                am.getMemoryInfo(info)
                info.availMem
            } catch (_: Throwable) {
                0L
            }
            // Math.random is in [0,1), so the replacement is 30% to under 60% of 4 GiB.
            if (freeRam == 0L || totalRam < freeRam) {
                freeRam = (0x100000000L * (Math.random() * 0.3 + 0.3)).toLong()
            }

            // Random 20% to under 40% of used RAM: total 8 GiB and free 3 GiB leave 5 GiB used,
            // giving between 1 GiB and 2 GiB.
            val amountCleaned = ((totalRam - freeRam) * (Math.random() * 0.2 + 0.2)).toLong()
            Counters.freedBytes = amountCleaned

            // Report the memory item with tag "MEMORY"
            val cleanTask = CacheItem().apply {
                setSourceType("")
                setSize(amountCleaned)
                setPackageName("")
                setCleanType(0)
                setTag("MEMORY")
                setPath("memory")
            }
            JunkCleaner.dispatch(cleanTask)

            // Advance progress in 50 equal steps + remainder, unless memory was cleaned in the last 5 minutes
            val prefs = CyclePreferences.preferences
            val lastMemCleanTime = prefs.getLong("memory_clean_time", 0L)
            // Skipped when memory_clean_time is non-zero and under 300,000 ms old; a stored 0
            // counts as never cleaned. This method does not write that key.
            if (!(lastMemCleanTime != 0L && System.currentTimeMillis() - lastMemCleanTime < 300_000L)) {
                // Step and remainder add back to the exact amount: 1,000,000,049 gives 50 steps of
                // 20,000,000 plus 49. With 51 sleeps of 10 ms, the loop takes at least 510 ms.
                val stepSize = amountCleaned / 50L
                val remainder = amountCleaned % 50L
                for (i in 0 until 50) {
                    runCatching { Thread.sleep(10) }
                    cleaner.progressCounter.cleanedBytes.addAndGet(stepSize)
                    cleaner.progressCounter.lastUpdate += stepSize
                }
                runCatching { Thread.sleep(10) }
                cleaner.progressCounter.cleanedBytes.addAndGet(remainder)
                cleaner.progressCounter.lastUpdate += remainder
            }

            // Each of the three normal exits below calls this once, which sets reportReady.
            val callback: (Long) -> Unit = { elapsedMs ->
                finishCleanup(elapsedMs)
            }

            val startedAt = System.currentTimeMillis()
            if (Build.VERSION.SDK_INT < 30) {
                // Below SDK 30 the Android/data tree is not scanned
                callback(System.currentTimeMillis() - startedAt)
                return
            }
            // When a scan is already running, the Android/data tree is not scanned again.
            if (scanner.running) {
                callback(System.currentTimeMillis() - startedAt)
                return
            }

            // At least two workers, even on a single-core device.
            val workerCount = Runtime.getRuntime().availableProcessors().let { if (it < 2) 2 else it }
            val pool = Executors.newFixedThreadPool(workerCount)
            scanner.running = true

            // Reset the scan queue
            scanner.queue.clear()

            // Populate queue: match rules depth-2 and seed root Android/data paths
            val apps = AppLabels.getAppList(AppUtils.getApplication())
            val packages = ArrayList<String>()
            for (pkg in apps) {
                packages.add(pkg.packageName)
            }
            // A null rule list becomes empty, which leaves every child without rules and the queue
            // empty.
            val matched = CleanRuleLoader.getInstance(AppUtils.getApplication()).getCleanItems(packages, false) ?: ArrayList()

            try {
                // Content URI for the Android/data tree on primary shared storage. A null
                // DocumentFile fails at the !! below and is swallowed by the catch, which skips
                // the scan but still reaches the final callback.
                val rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A%2FAndroid%2Fdata")
                val rootRef = DocumentFile.fromTreeUri(AppUtils.getApplication(), rootUri)
                val children = AppUtils.listChildDocuments(rootRef!!.uri)
                for (child in children) {
                    // Match PathInfo against level-2 folder name
                    for (pathInfo in matched) {
                        // Index 2 of subPaths is compared with the child folder name; the size
                        // check avoids an out-of-range read. The contains check keeps duplicate
                        // PathInfo entries out of a child's rules.
                        if (pathInfo.subPaths.size > 2 && child.fileName == pathInfo.subPaths[2]) {
                            if (!child.rules.contains(pathInfo)) {
                                child.rules.add(pathInfo)
                            }
                        }
                        // Set on every pass of the rule loop, so it stays unset only when there
                        // are no rules at all.
                        child.depth = 2 // store depth as 2
                    }
                    // Only folders that matched at least one rule are queued for the workers.
                    if (child.rules.isNotEmpty()) {
                        scanner.queue.add(child)
                    }
                }

                // Submit workers
                for (i in 0 until workerCount) {
                    // All workers drain the same scanner.queue against the same root and send
                    // their results to reporter.
                    pool.execute { CleanScanner.drainQueue(scanner, rootRef, reporter) }
                }
                pool.shutdown()
                try {
                    // Waits at most 30 seconds; shutdownNow then interrupts workers that are still
                    // running.
                    if (!pool.awaitTermination(30, TimeUnit.SECONDS)) {
                        pool.shutdownNow()
                    }
                } catch (_: InterruptedException) {
                    pool.shutdownNow()
                }
                scanner.running = false
            } catch (_: Exception) {
            } finally {
                // The finally block clears the flag even when listing or matching throws.
                scanner.running = false
            }
            // notify elapsed time
            callback(System.currentTimeMillis() - startedAt)
        }

        /**
         * Each notification receives a fresh PhotoCacheStatistics.
         */
        private fun notifyListener(callback: (CacheStatistics) -> Unit) {
            callback(PhotoCacheStatistics())
        }

        /**
         * Walks external storage unless a walk is already active, then records each installed
         * app's cache size, sorts four photo categories, and finally sets cleanFinished before
         * calling finishCleanup.
         */
        @JvmStatic
        fun cleanAllCaches(
            walker: DirWalker,
            reporter: ScanReporter,
            scanApps: ScanApps,
            context: Context,
            callback: ((CacheStatistics) -> Unit)?,
            cleaner: CacheCleaner,
            executor: ExecutorService,
            startTime: Long
        ) {
            var workerCount: Int

            // Walk the storage tree, unless a walk is already running
            if (!walker.dirsRunning && !walker.filesRunning) {
                workerCount = Runtime.getRuntime().availableProcessors()
                if (workerCount < 2) workerCount = 2
                // The pool has 2 × workerCount threads but receives 3 × workerCount tasks. With 4
                // cores, 4 directory tasks and 8 file tasks share 8 threads, so the last 4 file
                // tasks start only as earlier tasks finish.
                val totalWorkers = workerCount * 2
                val executor1 = Executors.newFixedThreadPool(totalWorkers)
                walker.dirsRunning = true
                walker.dirQueue.clear()
                walker.filesRunning = true
                walker.fileQueue.clear()

                val allFilters = mutableListOf<CleanPolicy>(ImageFilter(), ApkFilter())
                // The big-file filter is included only when scanHelper2 is enabled.
                if (AppUtils.scanHelper2.isEnabled) {
                    allFilters.add(BigFileFilter())
                }

                val storageRoot = Environment.getExternalStorageDirectory()
                val seedTrees = LinkedList<ArrayList<ScanBean>>()

                // Match rules against specific subPaths and filter by cleanPro
                val apps = AppLabels.getAppList(AppUtils.getApplication())
                val packages = ArrayList<String>()
                for (pkg in apps) {
                    packages.add(pkg.packageName)
                }
                val matched = CleanRuleLoader.getInstance(AppUtils.getApplication()).getCleanItems(packages, false) ?: ArrayList()
                val toRemove = LinkedList<PathInfo>()
                for (pi in matched) {
                    // The first clause is the negation of isProtectedType on cleanPro. For
                    // example, cleanPro 3 is dropped and 136 is kept. Any rule with cleanType 2
                    // and cleanLevel of 65535 or more is also dropped.
                    val shouldDrop = (pi.cleanPro > 2
                            && pi.cleanPro != 136
                            && pi.cleanPro != 137
                            && pi.cleanPro != 145)
                            || (pi.cleanType == 2 && pi.cleanLevel >= 65535)
                    if (shouldDrop) {
                        toRemove.add(pi)
                    }
                }
                // Removal happens after the loop, because changing matched while iterating over it
                // would fail.
                matched.removeAll(toRemove)

                for (pi in matched) {
                    if (pi.pathType != 101) {
                        var detail = "rule : "
                        detail += pi.pathType
                        detail += " "
                        detail += pi.subPaths
                        detail += " regex:"
                        detail += pi.pattern
                    }
                }

                if (storageRoot.exists()) {
                    "prepareTasks: fileexist: " + storageRoot.exists()
                    // listFilesSafe can return null, in which case nothing is seeded into either
                    // queue.
                    val topFiles = AppUtils.listFilesSafe(storageRoot)
                    if (topFiles != null) {
                        for (file in topFiles) {
                            val filePath = file.absolutePath
                            "prepareTasks: subfile: $filePath"
                            if (file.isDirectory) {
                                // Each top-level directory becomes a depth-0 CLEANALL bean in
                                // dirQueue; plain files go straight to fileQueue.
                                val bean = ScanBean("CLEANALL", "", file, 0)
                                for (matchRule in matched) {
                                    var name = file.name.lowercase(Locale.US)
                                    val matchCount = matchRule.matchCount
                                    // For matchCount 1 or 2, the lowercased name is hashed before
                                    // being compared with subPaths[0]; any other count compares
                                    // the plain lowercased name.
                                    if (matchCount == 1 || matchCount == 2) {
                                        name = NameHasher.hashName(name)
                                    }
                                    val rawName = file.name
                                    if (name == matchRule.subPaths[0]) {
                                        val alreadyContains = bean.rules.any { it == matchRule }
                                        if (!alreadyContains) {
                                            bean.rules.add(matchRule)
                                        }
                                    }
                                    bean.deep = 0
                                }
                                walker.dirQueue.add(bean)
                            } else {
                                walker.fileQueue.put(ScanBean("CLEANALL", "", file, 0))
                            }
                        }
                    }
                }

                // Submit directory-level matchers
                for (i in 0 until workerCount) {
                    // Directory matchers and file scanners run at the same time over the walker's
                    // two shared queues.
                    executor1.execute { DirWalker.scanDirs(walker, reporter) }
                }
                // Submit file scanners
                for (i in 0 until totalWorkers) {
                    executor1.execute { DirWalker.scanFiles(walker, allFilters, reporter) }
                }

                executor1.shutdown()
                try {
                    if (!executor1.awaitTermination(30, TimeUnit.SECONDS)) {
                        executor1.shutdownNow()
                    }
                } catch (_: InterruptedException) {
                    executor1.shutdownNow()
                }

                // Both flags are cleared after the pool ends or times out, which allows the next
                // call to walk again.
                walker.dirsRunning = false
                walker.filesRunning = false
            }

            // Then the system cache sizes of the installed apps
            val installedApps = AppLabels.getAppList(context)
            // The list is stored on scanApps because the pre-26 branch below reads it back from
            // there.
            scanApps.apps = installedApps
            val sdkInt = Build.VERSION.SDK_INT
            for (record in installedApps) {
                // On SDK 26+, each app's cache bytes come from StorageStatsManager. A failure is
                // ignored, but progress still advances once per app in the finally block.
                if (sdkInt >= 26) {
                    val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                    try {
                        val uid = record.uid
                        val storageUuid = record.storageUuid
                        val stats = storageStatsManager.queryStatsForUid(storageUuid, uid)
                        val cacheBytes = stats.getCacheBytes()
                        reporter.addSysCache(record.packageName, cacheBytes)
                    } catch (_: Exception) {
                    } finally {
                        reporter.advanceProgress(false)
                    }
                } else {
                    val root = Environment.getExternalStorageDirectory()
                    // Pre-26: the inner loop finds the current record by identity and handles it
                    // only when bit 0 of flags is clear, sizing Android/data/<package> if it
                    // exists. Progress advances only for apps that pass this check.
                    val allApps = scanApps.apps ?: continue
                    for (app in allApps) {
                        if (app === record && (app.flags and 1) == 0) {
                            val dataDir = File(root, "Android/data/${app.packageName}")
                            if (dataDir.exists()) {
                                val cacheBytes = FileScanner.computeSize(dataDir, null)
                                reporter.addSysCache(record.packageName, cacheBytes)
                            }
                            reporter.advanceProgress(false)
                        }
                    }
                }
            }

            // Sort each category's items and store them back
            JunkCleaner.recentPhotoCategory.items
                .sortedWith(ItemScoreComparatorA())
                .also {
                    // sortedWith returns a new list, so clearing and refilling the source inside
                    // also keeps every item. Each category uses its own comparator.
                    JunkCleaner.recentPhotoCategory.items.clear()
                    JunkCleaner.recentPhotoCategory.items.addAll(it)
                }
            JunkCleaner.photoCacheCategory.items
                .sortedWith(ItemScoreComparatorB())
                .also {
                    JunkCleaner.photoCacheCategory.items.clear()
                    JunkCleaner.photoCacheCategory.items.addAll(it)
                }
            JunkCleaner.photoCategory.items
                .sortedWith(ItemScoreComparatorC())
                .also {
                    JunkCleaner.photoCategory.items.clear()
                    JunkCleaner.photoCategory.items.addAll(it)
                }
            JunkCleaner.screenshotCategory.items
                .sortedWith(ItemScoreComparatorD())
                .also {
                    JunkCleaner.screenshotCategory.items.clear()
                    JunkCleaner.screenshotCategory.items.addAll(it)
                }

            // Posted right away; this is separate from the delayed callback field that
            // finishCleanup fires.
            if (callback != null) {
                cleaner.mainHandler.post {
                    notifyListener(callback)
                }
            }

            // Whichever of the two paths sets its flag second triggers the teardown in
            // finishCleanup.
            cleaner.cleanFinished.set(true)
            cleaner.finishCleanup(executor, startTime)
        }

        /**
         * True for any value up to 2, including negatives, and for 136, 137 and 145. These are the
         * cleanPro values that cleanAllCaches keeps.
         */
        @JvmStatic
        fun isProtectedType(cleanType: Int): Boolean {
            return cleanType <= 2
                    || cleanType == 136
                    || cleanType == 137
                    || cleanType == 145
        }
    }
}
