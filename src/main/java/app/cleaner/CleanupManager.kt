/*
 * Starts a full junk scan only when none is running, and reports statistics through a dispatcher
 * that holds delivery until minDelayMs after the call. A caller that loses the race on the shared
 * CacheCleaner running flag gets statistics at once or leaves its dispatcher as the callback. A
 * recent stored memory scan time also skips the run. Otherwise the notifier is reset and its
 * ticker started, and two tasks go to a two-thread pool.
 */
package app.cleaner

import android.content.Context
import android.os.Environment
import android.os.Message
import app.clean.CacheCleaner
import app.clean2.CleanType
import app.cache2.ScanReporter
import app.mireria.JunkCleaner
import app.preferences.LoadLongPref
import app.preferences.logScanDuration
import app.preferences.logTotalSize
import app.scan3.CleanScanner
import app.scan3.DirWalker
import app.scan3.ScanApps
import app.storage.stats.CacheStatistics
import app.storage.stats.PhotoCacheStatistics
import app.util2.AppUtils
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

object CleanupManager {
    var started = false

    /**
     * Returns true and 0 when a scan starts, false and -1 when one is under way, and false with
     * the total size when a recent result is reused.
     */
    fun startClean(context: Context, minDelayMs: Long): Pair<Boolean, Long> {
        // если уже бежит, ставим коллбек в очередь и сразу отдаём статистику
        val startTime = System.currentTimeMillis()
        val handler = CacheCleaner.getInstance().mainHandler
        val c = CacheCleaner.getInstance()
        // внешний коллбек здесь не задан
        val callback: ((CacheStatistics) -> Unit)? = null

        val resultDispatcher: ((CacheStatistics) -> Unit) = { current ->
            val elapsed = System.currentTimeMillis() - startTime

            // отдельно посчитаем время и размер именно для фото
            if (!started) {
                // started belongs to the object, so photo timing and size are logged only for the
                // first dispatch in the process.
                started = true
                AppUtils.launchOnIo {
                    logScanDuration("picture", elapsed)
                    val photoBytes = JunkCleaner.getCategorySize("PHOTO_PHOTO") +
                            JunkCleaner.getCategorySize("PHOTO_SCREENSHOT") +
                            JunkCleaner.getCategorySize("PHOTO_RECENT") +
                            JunkCleaner.getCategorySize("PHOTO_CACHE")
                    logTotalSize("picture", photoBytes)
                }
            }

            if (elapsed >= minDelayMs) {
                handler.post { callback?.invoke(current) }
            } else {
                // With minDelayMs 3,000 and elapsed 1,200, the delay is 1,800 ms.
                handler.postDelayed({ callback?.invoke(current) }, minDelayMs - elapsed)
            }
        }
        // Only one caller can flip running from false to true. Later callers overwrite any
        // dispatcher stored before them.
        if (!c.running.compareAndSet(false, true)) {
            if (c.cleanFinished.get()) {
                // завершился предыдущий, отдаём свежую статистику
                resultDispatcher(PhotoCacheStatistics())
            } else {
                c.callback = resultDispatcher
            }
            return false to -1L
        }

        c.lastRunTime = System.currentTimeMillis()

        // Проверка, не было ли недавнего сканирования памяти
        if (JunkCleaner.cleanInProgress) {
            val now = c.lastRunTime
            val lastRunTimeMs = runBlocking { LoadLongPref("MEMORYDB_CACHE_KEY", -1L) } ?: -1

            if (lastRunTimeMs != -1L) {
                val elapsed = now - lastRunTimeMs
                // 50 minutes is 3,000,000 ms: stored 12:00 and now 12:40 gives 2,400,000, so the
                // result is reused. A stored time in the future also counts as fresh.
                if (elapsed <= 50 * 60_000) {
                    // Результат ещё свежий — отдаём его без нового сканирования
                    c.running.set(false)
                    // running is cleared first so a later call can start. reportProgress then
                    // stops the ticker.
                    c.progressCounter.reportProgress()
                    resultDispatcher(PhotoCacheStatistics())
                    return false to JunkCleaner.computeTotalSize(CleanType.CLEAN_TYPE_ALL)
                }
            }
        }

        // запускаем тикер прогресса
        val notifier = c.progressCounter
        val message = Message.obtain()
        message.what = 1005
        // The reset is queued ahead of the ticker, which is posted 100 ms later on the same
        // handler. Listeners are therefore reset before the first tick.
        notifier.handler.sendMessage(message)
        notifier.running.set(true)
        notifier.handler.postDelayed(notifier.ticker, notifier.intervalMs)
        val basePool = Executors.newFixedThreadPool(2)
        val start = System.currentTimeMillis()
        JunkCleaner.clearByType(CleanType.CLEAN_TYPE_ALL)
        JunkCleaner.clearByType(CleanType.CLEAN_TYPE_PHOTO)
        c.progressCounter.cleanedBytes.set(0L)
        c.progressCounter.lastUpdate = 0L
        c.progressCounter.currentItem = ""
        val monitor = ScanReporter(c.progressCounter, context)
        val deepSearch = DirWalker()

        val tools = CleanScanner()

        // Scan cache
        val cacheScaner: ScanApps = ScanApps()

        // Scan ext
        val sdcardDirs: List<File>? = Environment.getExternalStorageDirectory()?.let { AppUtils.listFilesSafe(it) }

        // 20 root entries and 80 apps give 200. A missing root or app list counts as 0.
        val looper: Int = (sdcardDirs?.size ?: 0) + (100) + (cacheScaner.apps?.size ?: 0)
        c.progressCounter.totalItems = looper
        c.progressCounter.processedItems.set(0)

        // Cleared before the tasks are queued, so a caller losing the race sees an unfinished run
        // and stores its dispatcher.
        c.cleanFinished.set(false)
        c.reportReady.set(false)

        basePool.execute {
            CacheCleaner.cleanAllCaches(
                deepSearch,
                monitor,
                cacheScaner,
                context,
                resultDispatcher,
                c,
                basePool,
                start
            )
        }

        basePool.execute {
            CacheCleaner.runMemoryCleanup(
                c,
                tools,
                monitor,
                basePool,
                start
            )
        }
        return true to 0L
    }
}
