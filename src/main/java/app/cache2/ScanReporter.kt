/*
 * Receives scan callbacks, builds a CacheItem for each reported path and hands it to JunkCleaner,
 * while posting progress to progress.handler. onStart posts message 1002 with the path, and
 * advanceProgress posts message 1001 with a percentage. java.io.File entries get clean types 2 and
 * 1, while DocumentFileWrapper entries get 4 and 3 and keep the wrapper on the item. Sizes are
 * added to cleanedBytes and lastUpdate for app-cache entries that pass isProtectedType, for
 * non-image entries, and for system cache unless it was cleaned within the last five minutes.
 */
package app.cache2

import android.content.Context
import android.os.Environment
import app.cache.path.PathInfo
import app.cache.task.AppLabels
import app.cleaner.CleanProgressNotifier
import app.clean.CacheCleaner
import app.files.DocumentFileWrapper
import app.mireria.JunkCleaner
import app.preferences.CyclePreferences
import app.storage.model.CacheItem
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class ScanReporter(
    val progress: CleanProgressNotifier,
    val context: Context
) : CacheListener {

    init {
        Environment.getDataDirectory().absolutePath
    }

    /**
     * Package-name-to-label map, checked before AppLabels.getLabel; it is a ConcurrentHashMap, so
     * it can be read and written from several threads.
     */
    val nameCache = ConcurrentHashMap<String, String>()

    override fun onStart(path: String) {
        System.currentTimeMillis()
        // The path is stored on progress as currentItem and also sent to progress.handler as
        // message 1002.
        progress.currentItem = path
        val msg = android.os.Message.obtain()
        msg.what = 1002
        msg.obj = path
        progress.handler.sendMessage(msg)
    }

    override fun advanceProgress(enabled: Boolean) {
        val total = progress.totalItems
        // When totalItems is 0 the value is fixed at 100, which avoids dividing by zero. Otherwise
        // stage is incremented first and the percentage is capped at 100; for example, stage going
        // from 2 to 3 with a total of 4 gives 300.0 / 4 = 75.
        var progressVal = if (total == 0) {
            100
        } else {
            progress.stage.incrementAndGet()
            ((progress.stage.get() * 100.0) / progress.totalItems).toInt().let { if (it > 100) 100 else it }
        }
        val msg = android.os.Message.obtain()
        msg.what = 1001
        msg.obj = progressVal
        progress.handler.sendMessage(msg)
    }

    override fun createFileEntry(
        packageName: String,
        file: File,
        size: Long,
        children: List<String>?,
        pathInfo: PathInfo
    ): CacheItem? {
        // A zero-byte app-cache path produces no item, and null is returned.
        if (size == 0L) return null
        val path = file.absolutePath
        // 2 marks a directory and 1 a plain file; the DocumentFileWrapper variants use 4 and 3
        // instead.
        val cleanType = if (file.isDirectory) 2 else 1
        val realDesc = pathInfo.getRealDesc()
        val item = CacheItem()
        item.setSourceType(path)
        item.setSize(size)
        item.setPackageName(packageName)
        item.setCleanType(cleanType)
        item.setTag("CLEANALL_APPCACHE")
        item.setRealDesc(realDesc)
        // The index holds cleanPro, the same value passed to JunkCleaner.addItem and
        // isProtectedType.
        item.setIndex(pathInfo.cleanPro)
        item.setChildren(children)

        // The label from AppLabels is not stored back into nameCache here.
        val pkgLabel = nameCache[packageName] ?: AppLabels.getLabel(context, packageName)
        JunkCleaner.addItem(item, pkgLabel, pathInfo.cleanPro)

        // Only cleanPro values accepted by isProtectedType count toward the byte totals. Other
        // entries are still added to JunkCleaner.
        if (CacheCleaner.isProtectedType(pathInfo.cleanPro)) {
            progress.cleanedBytes.addAndGet(size)
            progress.lastUpdate += size
        }
        return item
    }

    override fun createDirEntry(
        classify: String,
        subtype: String,
        file: File,
        tag: String,
        size: Long,
        timestamp: Long
    ): CacheItem {
        val path = file.absolutePath
        val cleanType = if (file.isDirectory) 2 else 1
        val realDesc = file.getName()
        val item = CacheItem()
        item.setSourceType(path)
        item.setSize(size)
        item.setPackageName("")
        item.setCleanType(cleanType)
        item.setTag(tag)
        item.setRealDesc(realDesc)
        item.setLasttime(file.lastModified())

        if (tag == "IMG") {
            // Strips the file name and keeps the trailing separator:
            // "/sdcard/DCIM/Screenshots/a.png" becomes "/sdcard/DCIM/Screenshots/". The first
            // matching branch wins, so a Screenshot folder inside Trash is tagged
            // PHOTO_SCREENSHOT.
            val parentPath = file.absolutePath.substring(0, file.absolutePath.length - file.getName().length)
            when {
                parentPath.contains("Screenshot", ignoreCase = true) -> item.setTag("PHOTO_SCREENSHOT")
                parentPath.contains("Trash", ignoreCase = true) -> item.setTag("PHOTO_RECENT")
                // The "Android/data" check ignores case, but endsWith("cache/") is case-sensitive.
                parentPath.contains("Android/data", ignoreCase = true) && parentPath.endsWith("cache/") -> item.setTag("PHOTO_CACHE")
                else -> item.setTag("PHOTO_PHOTO")
            }
        } else {
            // Image entries are not counted toward cleanedBytes; every other tag is.
            progress.cleanedBytes.addAndGet(size)
            progress.lastUpdate += size
        }
        JunkCleaner.dispatch(item)
        return item
    }

    override fun createRuleEntry(
        classify: String,
        subtype: String,
        file: DocumentFileWrapper,
        tag: String,
        size: Long,
        timestamp: Long,
        children: List<String>?
    ): CacheItem {
        // The path comes from the document URI's path, not from a filesystem path.
        val path = file.getUri().getPath().toString()
        val cleanType = if (file.isDirectory()) 4 else 3
        val realDesc = file.getFileName()
        val item = CacheItem()
        item.setSourceType(path)
        item.setSize(size)
        item.setPackageName("")
        item.setCleanType(cleanType)
        item.setTag(tag)
        item.setRealDesc(realDesc)
        item.setLasttime(timestamp)
        item.setChildren(children)
        item.setFile(file)

        if (tag == "IMG") {
            // Parent directory part of the document path
            val parent = file.getUri().getPath()?.let { it.substring(0, it.length - realDesc.length) }
            if (parent?.endsWith("cache/") == true) {
                item.setTag("PHOTO_CACHE")
            }
        } else {
            progress.cleanedBytes.addAndGet(size)
            progress.lastUpdate += size
        }
        JunkCleaner.dispatch(item)
        return item
    }

    override fun createAppEntry(
        packageName: String,
        file: DocumentFileWrapper,
        size: Long,
        pathInfo: PathInfo,
        children: List<String>?
    ): CacheItem? {
        // Same zero-size rule as createFileEntry.
        if (size == 0L) return null
        val path = file.getUri().getPath().toString()
        val cleanType = if (file.isDirectory()) 4 else 3
        val realDesc = pathInfo.getRealDesc()
        val item = CacheItem()
        item.setSourceType(path)
        item.setSize(size)
        item.setPackageName(packageName)
        item.setCleanType(cleanType)
        item.setTag("CLEANALL_APPCACHE")
        item.setRealDesc(realDesc)
        item.setIndex(pathInfo.cleanPro)
        item.setChildren(children)
        item.setFile(file)

        val pkgLabel = nameCache[packageName] ?: AppLabels.getLabel(context, packageName)
        JunkCleaner.addItem(item, pkgLabel, pathInfo.cleanPro)

        if (CacheCleaner.isProtectedType(pathInfo.cleanPro)) {
            progress.cleanedBytes.addAndGet(size)
            progress.lastUpdate += size
        }
        return item
    }

    fun addSysCache(key: String, size: Long) {
        val item = CacheItem()
        // An empty source type with clean type 0 marks one aggregate system-cache entry rather
        // than a path.
        item.setSourceType("")
        item.setSize(size)
        item.setPackageName("")
        item.setCleanType(0)
        item.setTag("CLEANALL_SYSCACHE")
        item.setRealDesc("CLEANALL_SYSCACHE")
        JunkCleaner.dispatch(item)
        val lastClean = CyclePreferences.getPreferences().getLong("syscache_clean_time", 0L)
        // Counted unless a non-zero syscache_clean_time is less than 300000 ms old; a clean 120000
        // ms ago, for example, is skipped.
        if (!(lastClean != 0L && System.currentTimeMillis() - lastClean < 300000L)) {
            progress.cleanedBytes.addAndGet(size)
            progress.lastUpdate += size
        }
    }
}
