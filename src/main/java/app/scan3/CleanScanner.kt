/*
 * Scans a document tree through a content provider client, breadth-first. drainQueue takes
 * DocumentFileWrapper entries from queue, lists each directory's children with one query, and
 * checks each child against the path rules inherited from its parent. A child that completes a
 * rule is claimed: a labelled directory match is reported through listener.createAppEntry with the
 * size and paths of its subtree, and a file match with its own size. Claimed children are not
 * scanned further, while the other children go back onto queue until maxDepth. Files taken from
 * the queue are offered to every policy in filters and reported through createRuleEntry. The
 * caller seeds queue and sets running before calling drainQueue, and running is cleared once the
 * queue stays empty for pollTimeoutMs.
 */
package app.scan3

import android.content.ContentProviderClient
import android.database.Cursor
import android.os.Environment
import android.provider.DocumentsContract
import app.analyzer.ApkAnalyzer
import app.cache2.CacheListener
import app.filter.ApkFilter
import app.filter.BigFileFilter
import app.filter.CleanPolicy
import app.filter.ImageFilter
import app.files.DocumentFileWrapper
import app.hash.NameHasher
import app.hash.RegexCache
import app.util2.AppUtils
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Holds the state shared by drainQueue calls. The constructor fixes filters and rootDir, and
 * nothing in this class changes them afterwards.
 */
class CleanScanner {

    /**
     * Work queue shared by every drainQueue call on this scanner. It must hold the starting
     * entries before the first call. Each call both takes entries from it and adds the unclaimed
     * children it lists.
     */
    val queue = LinkedBlockingQueue<DocumentFileWrapper>()
    /**
     * How long, in milliseconds, one poll waits for an entry. A poll that comes back empty after
     * this wait ends the scan for every caller.
     */
    val pollTimeoutMs = 500
    /**
     * Children at this depth or deeper are not queued, and subtree sizing does not queue
     * directories at this depth either. With 8, the deepest queued entry has depth 7.
     */
    val maxDepth = 8

    /**
     * Must be true before drainQueue is called, or its loop ends at once. It is read and cleared
     * across threads.
     */
    @Volatile
    var running: Boolean = false

    /**
     * Policies tried, in the order added below, for every file taken from the queue.
     */
    val filters: MutableList<CleanPolicy> = mutableListOf()
    val rootDir: File

    init {
        filters.add(ApkFilter())
        filters.add(ImageFilter())
        // BigFileFilter is added only when AppUtils.helper reports enabled at construction time,
        // so a later change of that setting does not affect an existing scanner.
        if (AppUtils.helper.isEnabled()) {
            filters.add(BigFileFilter())
        }
        // Base directory used to turn the last part of an entry's sourceType into a file path for
        // ApkAnalyzer.
        rootDir = Environment.getExternalStorageDirectory()
    }

    companion object {

        /**
         * Nothing is scanned, and running is left as it is, when parentRef is null or no client
         * can be acquired for its URI. Otherwise entries are drained until running is false or a
         * poll times out.
         */
        @JvmStatic
        fun drainQueue(scanner: CleanScanner, parentRef: DocumentFile?, listener: CacheListener) {

            var provider: ContentProviderClient? = null
            try {
                if (parentRef != null) {
                    // An unstable client reports provider death as failing calls instead of
                    // killing this process.
                    provider = AppUtils.getApplication().contentResolver.acquireUnstableContentProviderClient(parentRef.uri)
                }
            } catch (e: Exception) {
                // without a client nothing is scanned
            }

            if (provider != null) {
                try {
                // Every caller sharing this scanner stops at its next check once any of them
                // clears running.
                while (scanner.running) {
                    val child = try {
                        // An interrupt is treated like an empty poll, so it also ends the scan.
                        scanner.queue.poll(scanner.pollTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
                    } catch (e: InterruptedException) {
                        null
                    }
                    if (child == null) {
                        scanner.running = false
                        break
                    }
                    // onStart receives the third colon-separated part of the URI path. A path
                    // "a:b:c" reports "c", and a path with fewer than two colons reports nothing.
                    val childPath = child.uri.path
                    if (childPath != null) {
                        val pathParts = childPath.split(":")
                        if (pathParts.size > 2) {
                            listener.onStart(pathParts[2])
                        }
                    }

                    val isDirectory = child.isDirectory()

                    if (isDirectory) {

                        var items = ArrayList<DocumentFileWrapper>()
                        val parentUri = child.uri
                        // Children are listed through the held client using the child's own
                        // document ID, so each directory costs one query.
                        val docId = DocumentsContract.getDocumentId(parentUri)
                        val uri = DocumentsContract.buildChildDocumentsUriUsingTree(parentUri, docId)
                        var cursor: Cursor? = null
                        try {
                            cursor = provider.query(
                                uri,
                                arrayOf(
                                    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                                    DocumentsContract.Document.COLUMN_SIZE,
                                    DocumentsContract.Document.COLUMN_MIME_TYPE,
                                    DocumentsContract.Document.COLUMN_LAST_MODIFIED
                                ),
                                "LIMITS 10000",
                                null,
                                null
                            )
                            // Any exception, including a null display name reaching lowercase,
                            // stops reading this directory. The entries already read are kept and
                            // still processed below.
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    val docId = cursor.getString(0)
                                    val displayName = cursor.getString(1).lowercase(Locale.US)
                                    val docSize = cursor.getLong(2)
                                    val mimeType = cursor.getString(3)
                                    val lastModified = cursor.getLong(4)
                                    // Each child URI is built under the parent's tree URI from the
                                    // child's document ID.
                                    val classifyUri = DocumentsContract.buildDocumentUriUsingTree(parentUri, docId)
                                    // Depth is given as 0 here and is replaced by the parent's
                                    // depth plus one in the loop below.
                                    items.add(
                                        DocumentFileWrapper(
                                            docId, displayName, docSize, mimeType, lastModified, 0, classifyUri
                                        )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            if (cursor != null) {
                                cursor.close()
                            }
                        }

                        for (entryChild in items) {
                            // The rule tables are indexed by this depth, so subPaths[deep] is the
                            // name expected at this level.
                            val deep = child.depth + 1
                            entryChild.depth = deep

                            // rule check; rules that still match partly are handed down to the entry
                            var ruleMatch = false
                            if (child.rules != null) {
                                for (rule in child.rules) {
                                    // Example: matchCount 2 hashes names at depths 0 and 1 and
                                    // compares plain names from depth 2 on. matchCount 1 hashes
                                    // only depth 0, and other values never hash.
                                    val hashIt = rule.matchCount
                                    val name = entryChild.fileName.lowercase(Locale.US)
                                    // names of the first levels are compared as hashes
                                    val lowerCaseName =
                                        if ((hashIt == 1 && deep == 0) || (hashIt == 2 && deep < 2)) NameHasher.hashName(
                                            name
                                        ) else name
                                    // A branch that reaches the end of this when without continue
                                    // passes the rule down to entryChild. Every continue drops the
                                    // rule for this child, including the ones after a report.
                                    when (rule.pathType) {
                                        // 101 requires every level to be a directory with the
                                        // exact, possibly hashed, name. Reaching the last listed
                                        // name claims the directory and reports its whole subtree.
                                        101 -> {
                                            if (entryChild.isDirectory()) {
                                                if (deep < rule.subPaths.size && lowerCaseName == rule.subPaths[deep]) {
                                                    if (deep == rule.subPaths.size - 1) {
                                                        // Without a label the rule is dropped but the
                                                        // directory is not claimed, so it is still queued
                                                        // and checked against the rules it inherits.
                                                        val label = rule.label ?: continue
                                                        ruleMatch = true
                                                        var size = 0L
                                                        var paths = LinkedList<String>()
                                                        var MAX_DEEP = 9
                                                        val queue = LinkedList<DocumentFileWrapper>()
                                                        queue.add(entryChild)
                                                        // Sizes the subtree breadth-first through separate
                                                        // listings. Files add their size and URI path, and
                                                        // directories are listed only while their depth
                                                        // stays below maxDepth for queuing and below
                                                        // MAX_DEEP for listing. Example: from a match at
                                                        // depth 3, directories down to depth 7 are listed
                                                        // and files down to depth 8 are counted.
                                                        while (true) {
                                                            val file = queue.poll() ?: break
                                                            if (file.isDirectory() && file.depth < MAX_DEEP) {
                                                                for (child in AppUtils.listChildDocuments(file.uri)) {
                                                                    child.depth = file.depth + 1
                                                                    if (child.isDirectory()) {
                                                                        if (child.depth < scanner.maxDepth) queue.add(child)
                                                                    } else {
                                                                        val classPath = child.uri.path
                                                                        if (classPath != null) {
                                                                            paths.add(classPath)
                                                                        }
                                                                        size += child.fileSize
                                                                    }

                                                                }
                                                            } else {
                                                                size += entryChild.fileSize
                                                            }
                                                        }
                                                        StringBuilder("testLevelPuse: report 101 ").append(
                                                            entryChild.uri.path?.split(":")?.getOrNull(2)
                                                        ).append(" ").append(size).append(" ")
                                                            .append(AppUtils.formatFileSize(size))
                                                            .append(" ").append(rule.subPaths)
                                                            .toString()

                                                        // paths holds the URI paths of the counted files,
                                                        // and size is the sum of their sizes.
                                                        listener.createAppEntry(
                                                            label,
                                                            entryChild,
                                                            size,
                                                            rule,
                                                            paths
                                                        )
                                                        continue
                                                    }
                                                } else {
                                                    continue
                                                }
                                            } else {
                                                continue
                                            }
                                        }

                                        // 102 uses exact directory names for the subPaths levels,
                                        // then one regex per level taken from pattern split on
                                        // "/". A directory that matches the last regex is claimed
                                        // and its subtree is reported as in 101. Example: with two
                                        // subPaths and pattern "x/y", depth 2 tests "x" and depth
                                        // 3 tests "y".
                                        102 -> {
                                            if (entryChild.isDirectory()) {
                                                if (deep < rule.subPaths.size) {
                                                    if (lowerCaseName != rule.subPaths[deep]) {
                                                        continue
                                                    }
                                                } else if (deep >= rule.subPaths.size) {
                                                    val index = deep - rule.subPaths.size
                                                    val subPaths = rule.pattern.split("/")
                                                    // find accepts a match anywhere in the name, so an
                                                    // unanchored regex also matches longer names.
                                                    val m = RegexCache.compile(subPaths[index]).reset(lowerCaseName)
                                                    if (!m.find()) {
                                                        continue
                                                    }
                                                    // A match on an earlier regex passes the rule down.
                                                    // Because of that, the index never goes past the
                                                    // last regex.
                                                    if (index == subPaths.size - 1) {
                                                        val label = rule.label ?: continue
                                                        ruleMatch = true
                                                        var size = 0L
                                                        var paths = LinkedList<String>()
                                                        var MAX_DEEP = 9
                                                        val queue = LinkedList<DocumentFileWrapper>()
                                                        queue.add(entryChild)
                                                        while (true) {
                                                            val file = queue.poll() ?: break
                                                            if (file.isDirectory() && file.depth < MAX_DEEP) {
                                                                for (child in AppUtils.listChildDocuments(file.uri)) {
                                                                    child.depth = file.depth + 1
                                                                    if (child.isDirectory()) {
                                                                        if (child.depth < scanner.maxDepth) queue.add(child)
                                                                    } else {
                                                                        val classPath = child.uri.path
                                                                        if (classPath != null) {
                                                                            paths.add(classPath)
                                                                        }
                                                                        size += child.fileSize
                                                                    }

                                                                }
                                                            } else {
                                                                size += entryChild.fileSize
                                                            }
                                                        }
                                                        StringBuilder("testLevelPuse: report 102 ").append(
                                                            entryChild.uri.path?.split(":")?.getOrNull(2)
                                                        ).append(" ").append(size).append(" ")
                                                            .append(AppUtils.formatFileSize(size))
                                                            .append(" ").append(rule.subPaths)
                                                            .toString()

                                                        listener.createAppEntry(
                                                            label,
                                                            entryChild,
                                                            size,
                                                            rule,
                                                            paths
                                                        )
                                                        continue
                                                    }
                                                }
                                            } else {
                                                continue
                                            }
                                        }

                                        // 103 follows exact names through directories down to a
                                        // file named by the last entry of subPaths. The file is
                                        // reported with its own size and no path list.
                                        103 -> {
                                            // Entries at or below the last level always drop the
                                            // rule, so it is never passed deeper than subPaths
                                            // reaches.
                                            if (deep < rule.subPaths.size - 1) {
                                                if (lowerCaseName != rule.subPaths[deep] || !entryChild.isDirectory()) {
                                                    continue
                                                }
                                            } else {
                                                if (deep == rule.subPaths.size - 1) {
                                                    if (entryChild.isFile()) {
                                                        if (lowerCaseName == rule.subPaths[deep]) {
                                                            val label = rule.label ?: continue
                                                            StringBuilder("testLevelPuse: report 103 ").append(
                                                                entryChild.uri.path?.split(":")?.getOrNull(2)
                                                            ).append(" ").append(entryChild.fileSize).append(" ")
                                                                .append(AppUtils.formatFileSize(entryChild.fileSize))
                                                                .append(" ").append(rule.subPaths)
                                                                .toString()

                                                            ruleMatch = true
                                                            listener.createAppEntry(
                                                                label, entryChild, entryChild.fileSize, rule, null
                                                            )
                                                        }
                                                    }
                                                }
                                                continue
                                            }
                                        }

                                        // 104 works like 102 at the exact-name levels, but its
                                        // regex chain ends in a file instead of a directory.
                                        104 -> {

                                            StringBuilder("find match: ").append(child.fileName).append("  deep: ").append(deep).append(" ").append(rule.subPaths).append(" regex:").append(rule.pattern).toString()

                                            if (deep < rule.subPaths.size) {
                                                if (!(entryChild.isDirectory() && lowerCaseName == rule.subPaths[deep])) {
                                                    continue
                                                }
                                            } else if (deep >= rule.subPaths.size) {
                                                // With 104, intermediate regex levels must match
                                                // directories and the last regex must match a file,
                                                // which is reported by its own size. ruleMatch is
                                                // set even when the rule has no label, so the file
                                                // is still kept away from scanner.filters.
                                                val index = deep - rule.subPaths.size
                                                val subPaths = rule.pattern.split("/")
                                                val m = RegexCache.compile(subPaths[index])
                                                if (index < subPaths.size - 1) {
                                                    if (!(entryChild.isDirectory() && m.reset(lowerCaseName).find())) {
                                                        continue
                                                    }
                                                } else {
                                                    if (entryChild.isFile() && m.reset(lowerCaseName).find()) {
                                                        StringBuilder("testLevelPuse: report 104 ")
                                                            .append(entryChild.uri.path)
                                                            .append("  ").append(entryChild.fileSize).append(" ").append(entryChild.fileSize).append(" ")
                                                            .append(rule.subPaths).toString()
                                                        val label = rule.label
                                                        if (label != null) {
                                                            listener.createAppEntry(label, entryChild, entryChild.fileSize, rule, null)
                                                        }
                                                        ruleMatch = true
                                                    }
                                                    continue
                                                }
                                            }
                                        }

                                        else -> continue
                                    }
                                    // Each rule is kept once per entry, even when it is handed
                                    // down along more than one path.
                                    if (!entryChild.rules.contains(rule)) {
                                        entryChild.rules.add(rule)
                                    }
                                }
                            }
                            // ruleMatch keeps a claimed entry out of the queue. A directory
                            // reported with its whole subtree is not listed again, and a matched
                            // file is not also offered to scanner.filters. Entries at maxDepth (8)
                            // or deeper are dropped, files included, so such files reach no
                            // filter.
                            if (!ruleMatch && deep < scanner.maxDepth) {
                                scanner.queue.add(entryChild)
                            }
                        }

                    } else {
                        // Files are matched on their name, lowercased with Locale.ROOT, and their
                        // size.
                        val name = child.fileName.lowercase(Locale.ROOT)

                        // There is no break here, so one file can yield an entry for every filter
                        // whose matches accepts it.
                        for (filter in scanner.filters) {
                            if (filter.matches(name, child.fileSize)) {
                                val entry = listener.createRuleEntry(
                                    "CLEANALL",
                                    filter.tag,
                                    child,
                                    filter.tag,
                                    child.fileSize,
                                    child.lastModified,
                                    null
                                )
                                // When the entry's sourceType has exactly three colon-separated
                                // parts, the third is read as a path under rootDir. For example,
                                // "a:b:Download/x.apk" becomes rootDir/Download/x.apk, and
                                // ApkAnalyzer fills the entry from that file. Any other shape
                                // skips this step.
                                if (entry != null) {
                                    val subInfo = entry.sourceType
                                    if (subInfo != null) {
                                        val cn = subInfo.split(":")
                                        if (cn.size == 3) {
                                            val fp = File(scanner.rootDir, cn[2])
                                            ApkAnalyzer.applyApkInfo(entry, filter.tag, fp.absolutePath)
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                } finally {
                // The client is released only after the drain loop has ended or failed, so it stays valid
                // for every query above.
                provider.close()
                }
            }
        }
    }
}
