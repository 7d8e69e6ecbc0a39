/*
 * Runs one cache-cleaning pass over the packages from the data source. It resets each package's
 * junk categories and state, picks a storage root from the reported volumes, and turns every
 * enabled rule into a scan task on a shared RuleQueue. On Android 11 and later, some rules scan
 * the Android/data document tree instead of the root File, and tree children matching those rules
 * get RuleTasks. A fixed thread pool drains the queue for up to 30 seconds. Statistics are then
 * posted to the main handler, and each package is marked done with a saved timestamp.
 */
package app.clean

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.documentfile.provider.DocumentFile
import app.cache.path.PathInfo
import app.cache.rules.CacheDataSource
import app.cache.task.CleanRuleLoader
import app.mireria.JunkCleaner
import app.nativelib.Reflection2
import app.preferences.SaveLongPref
import app.scan3.RuleQueue
import app.storage.stats.CacheStatistics
import app.storage.stats.CacheStatisticsImpl
import app.task.FileScanTask
import app.task.RuleTask
import app.files.DocumentFileWrapper
import app.util2.AppUtils
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

class CacheStorageCleaner(
    private val pathProvider: CacheDataSource,
    private val context: Context,
    private val cache: CacheCleaner,
    private val callback: (CacheStatistics) -> Unit
) {

    /**
     * Blocks the caller through the pool wait and the runBlocking writes, so the callback is the
     * only result and arrives via mainHandler.
     */
    fun clean() {
        val pkgs = pathProvider.getPackages()

        // Setting state to false marks each package as in progress until the loop at the end sets
        // it to true.
        for (pkg in pkgs) {
            JunkCleaner.appCacheCategory.reset(pkg)
            JunkCleaner.appFileCategory.reset(pkg)
            JunkCleaner.stateMap[pkg] = false
        }

        val cc = app.cache2.CacheCleaner(context, pathProvider)
        val queue = RuleQueue()

        val finishCleanup: () -> Unit = {
            cache.mainHandler.post {
                callback(CacheStatisticsImpl(pkgs, pathProvider))
            }
        }

        val workQueue = LinkedBlockingQueue<Runnable>()
        // The pool is never smaller than 4; with 8 cores it has 16 threads. The queue is
        // unbounded, so the pool never grows past its core size.
        val cpuCount = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
        val maxPoolSize = cpuCount * 2
        val keepAliveTime = 10L
        val executor = ThreadPoolExecutor(
            maxPoolSize,
            maxPoolSize,
            keepAliveTime,
            TimeUnit.SECONDS,
            workQueue
        )

        // Clearing leftover tasks keeps a previous run's work from being drained again.
        queue.running.set(true)
        queue.queue.clear()


        val documentTreeRules = mutableListOf<PathInfo>()

        val volumes = Reflection2.getVolumes(context)
        val externalRoot = Reflection2.getExternalRoot()
        val volumeList = mutableListOf<Reflection2.Info>()
        // The external root goes first and volumes with its path are skipped; if either source is
        // missing, whatever exists is used.
        if (externalRoot != null && volumes != null && volumes.isNotEmpty()) {
            volumeList.add(externalRoot)
            for (info in volumes) {
                if (info.path == externalRoot.path) continue
                volumeList.add(info)
            }

        } else {
            if (externalRoot != null) {
                volumeList.add(externalRoot)
            }
            if (volumes != null && volumes.isNotEmpty()) {
                volumeList.addAll(volumes)
            }
        }

        var root: File? = null
        // The last volume with flags 1 wins, or the sole volume; if none matches, root stays null
        // and workers drain an empty queue.
        for (i in volumeList) {
            if (i.flags == 1 || volumeList.size == 1) {
                root = File(i.path)
            }
        }
        if (root != null && root.exists()) {

            // Tree of Android/data, accessed through the document provider on scoped storage.
            val packageProvider = DocumentFile.fromTreeUri(
                context,
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A%2FAndroid%2Fdata")
            )!!
            val isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

            try {
                for (rule in CleanRuleLoader.getInstance(context).queryRules(pkgs, false)) {
                    // Rules with this key are always disabled; otherwise a rule is enabled for
                    // type 1, or for type 2 with a nonzero subType.
                    val enabled = if (!"a102089eef745148060532a6cbcf03f8+07071beaac0c4451ed25586f49b6c92b".equals(rule.key, ignoreCase = true)) {
                        rule.type == 1 || rule.type == 2 && rule.subType != 0
                    } else {
                        false
                    }
                    if (!enabled) continue
                    // The label is the path handed to the scan task, so rules without one are
                    // skipped.
                    val path = rule.label ?: continue
                    // A rule whose first two segments equal the queue's firstSegment and
                    // secondSegment is forced onto the document-tree route.
                    if (rule.segments.size > 1 && queue.firstSegment == rule.segments[0]
                        && queue.secondSegment == rule.segments[1]
                    ) {
                        rule.storageType = 1
                    }
                    // Here storageType 0 rules need a directory root and other values are dropped;
                    // below Android 11 every rule scans the root File.
                    if (isScopedStorage) {
                        if (rule.storageType == 1) {
                            documentTreeRules.add(rule)
                            queue.queue.add(FileScanTask(1, path, packageProvider, rule, cc))
                        } else if (rule.storageType == 0 && root.isDirectory) {
                            queue.queue.add(FileScanTask(0, path, root, rule, cc))
                        }
                    } else {
                        queue.queue.add(FileScanTask(0, path, root, rule, cc))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (isScopedStorage) {
                val matches = ArrayList<Pair<DocumentFileWrapper, PathInfo>>()
                // Each directory under the tree pairs with every kept rule whose third segment
                // equals its name, so one directory can yield several RuleTasks.
                for (info in AppUtils.listChildren(packageProvider!!.uri)) {
                    val name = info.name
                    if (info.isDirectory()) {
                        for (rule in documentTreeRules) {
                            if (2 < rule.segments.size && name == rule.segments[2]) {
                                matches.add(Pair(info, rule))
                            }
                        }
                    }
                }
                for (pair in matches) {
                    queue.queue.add(RuleTask(pair.first, pair.second, cc))
                }
            }
        }


        if (maxPoolSize > 0) {
            for (i in 0 until maxPoolSize) {
                // Every worker runs drain on the same shared queue.
                executor.execute(queue::drain)
            }
        }
        // If the drains aren't finished within 30 seconds or the wait is interrupted, shutdownNow
        // interrupts them and the run continues with partial results.
        executor.shutdown()
        try {
            if (!executor.awaitTermination(30, TimeUnit.SECONDS)) {
                executor.shutdownNow()
            }
        } catch (e: InterruptedException) {
            executor.shutdownNow()
        }

        // Posted before packages are marked done, so the callback may see stateMap still false.
        finishCleanup()

        for (pkg in pkgs) {
            JunkCleaner.stateMap[pkg] = true
            runBlocking {
                // One blocking timestamp write per package, each under its own key.
                SaveLongPref("MEMORYDB_CACHE_KEY_" + pkg, System.currentTimeMillis())
            }
        }
    }
}
