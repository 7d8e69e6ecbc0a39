/*
 * Deletes the junk collected by a scan and reports the progress. cacheListener is registered on
 * the scan engine's progress counter, and its setCleanable callback calls runCleanup. runCleanup
 * first unregisters that listener and copies JunkCleaner's categories under a lock. It then
 * handles four groups in a fixed order: app cache (code 1), cloned-app cache (2), system records,
 * which are only counted (3), and install packages (4). Each group sends at most maxReports
 * onItemChanged calls, then onSizeChanged gets the grand total, and onFinished gets the same total
 * later on the main thread.
 */
package app.storage.listener

import android.content.Context
import app.cache.model.CleanFileUnit
import app.cache.task.CacheDeleter as CleanItemTask
import app.cleaner.CacheController
import app.mireria.JunkCleaner
import app.clean.CacheCleaner as ScanEngine
import app.storage.model.CacheItem
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CacheCleaner(
    val context: Context,
    val reporter: CacheEventListener,
    val onFinished: (taskBytes: Long) -> Unit
) {

    /**
     * The cap applies per group, and the size still counts past it: with 250 install packages, 100
     * are reported, but all 250 sizes go into the total.
     */
    val maxReports = 100

    val cacheListener = object : CacheController {
        override fun setMaxSize(size: Long) {}

        override fun setCachePath(path: String) {}

        // Both arguments are ignored; cleanup runs synchronously on whatever thread delivers this
        // callback.
        override fun setCleanable(size: Long, preCalc: Boolean) {
            /// 数据扫描完成
            /// 拉起清理动作
            runCleanup()
        }

        override fun setExpiry(expiry: Long) {
            /// DO NOT Implement
        }

        override fun setPriority(priority: Int) {
            ///DO NOT Implement
        }

        override fun reset() {
            ///DO NOT Implement
        }
    }

    @DelicateCoroutinesApi
    fun runCleanup() {
        /// 移除扫描监听器
        ScanEngine.getInstance().progressCounter.apply {
            // Detaching before any work means later scan notifications do not reach this listener
            // while this run is going.
            if (listeners.contains(cacheListener)) {
                listeners.remove(cacheListener)
            }
        }
        // One tag per run, passed to every reporter call so events from this run can be grouped.
        val taskTag = System.currentTimeMillis()
        val appQueue = ConcurrentLinkedQueue<CacheItem>()
        val appCaches = ConcurrentHashMap<String, CleanFileUnit>()
        val vaQueue = ConcurrentLinkedQueue<CacheItem>()
        val apkQueue = ConcurrentLinkedQueue<CacheItem>()
        val recQueue = ConcurrentLinkedQueue<CacheItem>()
        val appCacheIndex = AtomicLong(0)
        val vaCacheIndex = AtomicLong(0)
        val apkCacheIndex = AtomicLong(0)
        val recCacheIndex = AtomicLong(0)

        // The copy and the clear happen together under the JunkCleaner monitor, so other code
        // locking on the same object sees either the full collections or none.
        synchronized(JunkCleaner) {
            /// 应用内缓存
            JunkCleaner.appCacheCategory.apply {
                appCaches.putAll(entries)
                // Each package's file list is flattened into one queue, while appCaches keeps the
                // lists keyed by package for the deletion loop below.
                appQueue.addAll(entries.values.map { it.fileList }.flatten())
            }
            /// 克隆应用
            vaQueue.addAll(JunkCleaner.virtualAppCacheCategory.items)
            /// 安装包文件
            apkQueue.addAll(JunkCleaner.apkCategory.items)
            /// 系统浏览器痕迹
            recQueue.addAll(JunkCleaner.sysCacheCategory.items)
            /// 立即清理收集器
            JunkCleaner.appCacheCategory.clear()
            JunkCleaner.virtualAppCacheCategory.clear()
            JunkCleaner.apkCategory.clear()
        }
        var totalSize = 0L
        /// 1. Application internal cache files
        appQueue.sortedWith(ImageSizeComparator()).also { appQueue.clear(); appQueue.addAll(it) }
        val appQueueIterator = appQueue.iterator()
        while (appQueueIterator.hasNext()) {
            val cacheItem = appQueueIterator.next()
            // Every file deleted is removed from its package's list. A package's files are
            // therefore summed and deleted once, even when several of its items are queued; later
            // items of that package add nothing.
            appCaches[cacheItem.packageName]?.fileList?.run {
                val iterator = this.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    totalSize += item.size
                    CleanItemTask.clean(context, item, false)
                    iterator.remove()
                }
            }
            appQueueIterator.remove()
            // Plain get and set are enough here because the counter is only touched on this
            // thread.
            if (appCacheIndex.get() < maxReports) {
                reporter.onItemChanged(
                    taskTag, 1, cacheItem.path, cacheItem.size
                )
                appCacheIndex.set(appCacheIndex.get() + 1)
            }
        }
        /// 2. clean virtual app cache
        vaQueue.sortedWith(FileSizeComparator()).also { vaQueue.clear(); vaQueue.addAll(it) }
        val vaQueueIterator = vaQueue.iterator()
        while (vaQueueIterator.hasNext()) {
            val cacheItem = vaQueueIterator.next()
            // Cloned-app items are deleted one by one, with no package lookup.
            totalSize += cacheItem.size
            CleanItemTask.clean(context, cacheItem, false)
            vaQueueIterator.remove()
            if (vaCacheIndex.get() < maxReports) {
                reporter.onItemChanged(
                    taskTag, 2, cacheItem.path, cacheItem.size
                )
                vaCacheIndex.set(vaCacheIndex.get() + 1)
            }
        }
        /// 3. count system cache records (size only, no files removed)
        recQueue.sortedWith(RecordSizeComparator()).also { recQueue.clear(); recQueue.addAll(it) }
        val recIterator = recQueue.iterator()
        while (recIterator.hasNext()) {
            val cacheItem = recIterator.next()
            totalSize += cacheItem.size
            // Records are reported with an empty path and only their size.
            if (recCacheIndex.get() < maxReports) {
                reporter.onItemChanged(
                    taskTag, 3, "", cacheItem.size
                )
                recCacheIndex.set(recCacheIndex.get() + 1)
            }
            recIterator.remove()
        }
        /// 4. empty app apk install package
        apkQueue.sortedWith(PathSizeComparator()).also { apkQueue.clear(); apkQueue.addAll(it) }
        val apkIterator = apkQueue.iterator()
        while (apkIterator.hasNext()) {
            val cacheItem = apkIterator.next()
            totalSize += cacheItem.size
            CleanItemTask.clean(context, cacheItem, false)
            if (apkCacheIndex.get() < maxReports) {
                reporter.onItemChanged(
                    taskTag,
                    4,
                    try {
                        // Only the file name is reported. "/sdcard/Download/a.apk" gives "a.apk";
                        // with no slash, lastIndexOf is -1 and the whole string is kept; a null
                        // filepath gives "".
                        cacheItem.filepath?.substring(
                            cacheItem.filepath!!.lastIndexOf("/") + 1
                        ).orEmpty()
                    } catch (ignore: Throwable) {
                        ""
                    },
                    cacheItem.size
                )
                apkCacheIndex.set(apkCacheIndex.get() + 1)
            }
        }
        // This total includes the counted system records as well as the deleted files.
        reporter.onSizeChanged(taskTag, totalSize)
        // Local queues, map and counters are reset after the final report.
        appCaches.clear()
        appQueue.clear()
        appCacheIndex.set(0)
        vaQueue.clear()
        vaCacheIndex.set(0)
        apkQueue.clear()
        apkCacheIndex.set(0)
        recQueue.clear()
        recCacheIndex.set(0)
        /// 切换主线程发送完成消息
        GlobalScope.launch(Dispatchers.Main) {
            // onFinished runs on the main thread after runCleanup has returned, and any exception
            // it throws is swallowed.
            try {
                onFinished(totalSize)
            } catch (e: Throwable) {
                /// 忽略回调异常
            }
        }
    }

    /**
     * Orders items by size, largest first.
     */
    private class ImageSizeComparator : Comparator<CacheItem> {
        override fun compare(o1: CacheItem, o2: CacheItem): Int {
            // Swapping the arguments gives descending order; equal sizes return 0, and because
            // sortedWith is stable, those items keep their queue order.
            return compareValues(o2.size, o1.size)
        }
    }

    /**
     * Orders items by size, largest first.
     */
    private class FileSizeComparator : Comparator<CacheItem> {
        override fun compare(o1: CacheItem, o2: CacheItem): Int {
            return compareValues(o2.size, o1.size)
        }
    }

    /**
     * Orders items by size, largest first.
     */
    private class RecordSizeComparator : Comparator<CacheItem> {
        override fun compare(o1: CacheItem, o2: CacheItem): Int {
            return compareValues(o2.size, o1.size)
        }
    }

    /**
     * Orders items by size, largest first.
     */
    private class PathSizeComparator : Comparator<CacheItem> {
        override fun compare(o1: CacheItem, o2: CacheItem): Int {
            return compareValues(o2.size, o1.size)
        }
    }
}
