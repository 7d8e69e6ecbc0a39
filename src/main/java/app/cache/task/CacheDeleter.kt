package app.cache.task

import android.content.Context
import android.provider.DocumentsContract
import app.mireria.JunkCleaner
import app.preferences.CyclePreferences
import app.storage.model.CacheItem
import java.io.File

/**
 * Deletes one scanned junk item, by the clean type the scan gave it:
 * 1 file, 2 directory (or the files listed in children), 3/4 SAF document file/directory,
 * 5 the per-package summary (every file grouped under that package), 0 system cache or memory
 * (nothing on disk; only the time of the clean is recorded for the 5-minute cooldown).
 * Also called as CleanItemTask.clean (auto clean) and CacheItemCleaner.clean (PelnoTia).
 */
object CacheDeleter {

    /**
     * Returns the number of bytes freed as far as it can be told (the item's size when every part
     * went). [fromDetail] is true on the PelnoTia path, whose caller removes the item from
     * JunkCleaner itself afterwards; nothing here depends on it.
     */
    @JvmStatic
    fun deleteItem(context: Context, item: CacheItem, fromDetail: Boolean): Long {
        val ok = when (item.cleanType) {
            1 -> File(item.sourceType ?: item.path).let { !it.exists() || it.delete() }
            2 -> {
                val children = item.children
                if (children.isNullOrEmpty()) {
                    File(item.sourceType ?: item.path).let { !it.exists() || it.deleteRecursively() }
                } else {
                    children.map { File(it).let { f -> !f.exists() || f.deleteRecursively() } }.all { it }
                }
            }
            3, 4 -> deleteDocument(context, item)
            5 -> {
                val files = JunkCleaner.appCacheCategory.getItems(item.packageName) +
                        JunkCleaner.appFileCategory.getItems(item.packageName)
                files.filter { it !== item }.map { deleteItem(context, it, fromDetail) == it.size }.all { it }
            }
            0 -> {
                val key = when (item.tag) {
                    "CLEANALL_SYSCACHE" -> "syscache_clean_time"
                    "MEMORY" -> "memory_clean_time"
                    else -> null
                }
                if (key != null) {
                    CyclePreferences.preferences.edit().putLong(key, System.currentTimeMillis()).apply()
                }
                true
            }
            else -> false
        }
        return if (ok) item.size else 0L
    }

    @JvmStatic
    fun clean(context: Context, item: CacheItem, fromDetail: Boolean): Long = deleteItem(context, item, fromDetail)

    private fun deleteDocument(context: Context, item: CacheItem): Boolean {
        val doc = item.info ?: return false
        val resolver = context.contentResolver
        val children = item.children
        return try {
            if (item.cleanType == 4 && !children.isNullOrEmpty()) {
                // Children are the decoded URI paths ".../document/<documentId>" of the files found.
                children.map { path ->
                    val docId = path.substringAfter("/document/", "")
                    docId.isNotEmpty() && DocumentsContract.deleteDocument(
                        resolver, DocumentsContract.buildDocumentUriUsingTree(doc.uri, docId)
                    )
                }.all { it }
            } else {
                DocumentsContract.deleteDocument(resolver, doc.uri)
            }
        } catch (e: Exception) {
            false
        }
    }
}
