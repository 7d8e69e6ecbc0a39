/*
 * Walks a Storage Access Framework document tree and reports to a CacheListener each entry whose
 * path matches the search described by a PathInfo. searchTree lists the root's children and runs a
 * breadth-first walk from each one, chosen by pathType. At each level the display name, hashed
 * through NameHasher at the shallow levels chosen by matchCount, must equal the subPaths entry at
 * that depth. At the last subPath level, types 101 and 103 report the hit at once. Types 102 and
 * 104 instead go on matching the regex segments of the "/"-split pattern. Directory hits have
 * their files sized within a depth limit, and findChildByName serves the single-child lookups.
 */
package app.files

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import app.cache.path.PathInfo
import app.cache2.CacheListener
import app.hash.NameHasher
import app.hash.RegexCache
import app.util2.AppUtils
import java.util.LinkedList
import java.util.Locale
import java.util.Queue

/**
 * Has no fields; every call does its own synchronous resolver queries and blocks the calling
 * thread for the whole walk.
 */
object DocumentSearcher {
    /**
     * @param packageName Passed through to the listener as the package name
     * @param uri      Root folder URI
     * @param info     Search parameters
     * @param listener Receives each matching entry
     */
    @JvmStatic
    fun searchTree(packageName: String, uri: Uri, info: PathInfo, listener: CacheListener) {
        // Each root child starts its own walk with a fresh queue, so every branch is searched
        // independently.
        val uriChildren = AppUtils.listChildDocuments(uri)
        for (entry in uriChildren) {
            // Top-level children start at depth 2, so they are compared with subPaths[2], and each
            // further level adds one; e.g. with five subPaths the target sits at depth 4.
            entry.depth = 2
            // A child under an unknown pathType is skipped with no callback.
            when (info.pathType) {
                101 -> {
                    // Needs at least four subPaths so that indices 2 and 3 exist; with three or
                    // fewer, every child is skipped.
                    if (3 >= info.subPaths.size) continue
                    val cachePathCount = info.subPaths.size
                    val queue: Queue<DocumentFileWrapper> = LinkedList()
                    queue.add(entry)
                    while (true) {
                        // poll returns null once the queue is empty, which ends this child's walk.
                        val second: DocumentFileWrapper = queue.poll() ?: break
                        var hashed: String = second.fileName
                        // Names are hashed before comparison only at the levels matchCount
                        // selects: depth 0 when it is 1, depths 0 and 1 when it is 2; other depths
                        // compare raw display names.
                        if (info.matchCount == 1 && second.depth == 0 || info.matchCount == 2 && second.depth < 2)
                            hashed = NameHasher.hashName(hashed)
                        // A mismatch prunes the whole branch, because its children are never
                        // queued.
                        if (hashed != info.subPaths[second.depth]) continue

                        // At the last subPath level a matching directory becomes one reported
                        // entry, and a matching plain file is dropped.
                        if (second.depth == cachePathCount - 1) {
                            if (second.isDirectory()) {
                                // Gathers the uri paths of the files found under the match, while
                                // fileSize sums their sizes.
                                val fileList: MutableList<String> = LinkedList()
                                var fileSize: Long = 0
                                val queue2: Queue<DocumentFileWrapper> = LinkedList()
                                queue2.add(second)
                                var data: DocumentFileWrapper?
                                while (queue2.poll().also { data = it } != null) {
                                    // Directories are expanded up to depth 9 only
                                    if (data!!.isDirectory() && (data.depth < 9)) {
                                        // Only directories shallower than 9 are listed, so files
                                        // up to depth 9 are counted; e.g. a match at depth 4 has
                                        // five more levels scanned.
                                        val list = AppUtils.listChildDocuments(
                                            data.uri
                                        )
                                        for (stat in list) {
                                            stat.depth = data.depth + 1
                                            if (stat.isDirectory()) {
                                                queue2.add(stat)
                                                continue
                                            }
                                            // A file whose uri has no path still adds to the size
                                            // but not to the list.
                                            stat.uri.path?.let { fileList.add(it) }
                                            fileSize += stat.fileSize
                                        }
                                        continue
                                    }

                                    fileSize += second.fileSize
                                }
                                // Called once per matching directory, after its subtree scan
                                // finishes.
                                listener.createAppEntry(packageName, second, fileSize, info, fileList)
                            }
                        } else {
                            // At intermediate levels only directories can lead further.
                            if (!second.isDirectory()) continue

                            val list = AppUtils.listChildDocuments(second.uri)
                            for (child in list) {
                                child.depth = second.depth + 1
                                // Only subdirectories still within the subPaths length are queued,
                                // so the walk never indexes past the last entry.
                                if (child.isDirectory() && child.depth < cachePathCount)
                                    queue.offer(child)
                            }
                        }
                    }
                }

                102 -> {
                    // There is no minimum-size guard here, so subPaths needs an entry for each
                    // depth reached and an index 4 for the lookup below.
                    val cachePathCount = info.subPaths.size
                    val queue: Queue<DocumentFileWrapper> = LinkedList()
                    queue.add(entry)
                    while (true) {
                        val second: DocumentFileWrapper = queue.poll() ?: break
                        var data = second.fileName
                        if (info.matchCount == 1 && second.depth == 0 || info.matchCount == 2 && second.depth < 2)
                            data = NameHasher.hashName(data)
                        if (data != info.subPaths[second.depth]) continue
                        if (second.depth == cachePathCount - 1) {
                            if (second.isDirectory()) {
                                var fileList: Queue<DocumentFileWrapper>
                                var stat: DocumentFileWrapper?
                                val patSplit = info.pattern.split("/")
                                if (patSplit.size <= 0) continue
                                val patternSize = patSplit.size
                                // From here on, depth counts pattern segments: the matched
                                // directory's children start at 0 and are compared with the first
                                // segment.
                                second.depth = 0
                                fileList = LinkedList()
                                val list = AppUtils.listChildDocuments(second.uri)
                                for (data in list) {
                                    data.depth = 0
                                    fileList.add(data)
                                }
                                while (fileList.poll().also { stat = it } != null) {
                                    // Each segment is a regex searched anywhere in the name, not
                                    // matched whole; e.g. the pattern "cache/img" gives two
                                    // segments, and a child named "mycache" matches segment 0.
                                    val matcher =
                                        RegexCache.compile(patSplit[stat!!.depth]).reset(
                                            stat.fileName
                                        )
                                    // A name that fails its segment prunes that branch.
                                    if (!matcher.find()) continue
                                    // A directory matching the last segment is reported with the
                                    // size and paths of the files under it, and a file there is
                                    // dropped by the else branch.
                                    if (stat.depth == patternSize - 1 && stat.isDirectory()) {
                                        // Scan for files
                                        var fileList2 = LinkedList<String>()
                                        var totalSize: Long = 0
                                        val queue2: Queue<DocumentFileWrapper> = LinkedList()
                                        queue2.add(stat)
                                        var data: DocumentFileWrapper?
                                        while (queue2.poll().also { data = it } != null) {
                                            if (data!!.isDirectory() && (data.depth < 9)) {
                                                val children = AppUtils.listChildDocuments(data.uri)
                                                for (stat2 in children) {
                                                    stat2.depth = data.depth + 1
                                                    if (stat2.isDirectory()) {
                                                        queue2.add(stat2)
                                                    } else {
                                                        val p = stat2.uri.path
                                                        if (p != null) fileList2.add(p)
                                                        totalSize += stat2.fileSize
                                                    }
                                                }
                                            } else
                                                totalSize += stat!!.fileSize
                                        }
                                        // Reports the pattern-level directory, not the subPaths
                                        // directory above it; each matching directory yields its
                                        // own call.
                                        listener.createAppEntry(
                                            packageName,
                                            stat!!,
                                            totalSize,
                                            info,
                                            fileList2
                                        )
                                    } else {
                                        // Directories matching earlier segments are expanded one
                                        // level; e.g. with two segments their children get depth 1
                                        // and are queued, and grandchildren would get 2 and are
                                        // not.
                                        if (!stat.isDirectory()) continue
                                        val list2 = AppUtils.listChildDocuments(
                                            stat!!.uri
                                        )
                                        for (child in list2) {
                                            child.depth = stat.depth + 1
                                            // Children that would go past the last segment are not
                                            // queued, which keeps patSplit indexing in range.
                                            if (child.depth < patternSize)
                                                fileList.offer(child)
                                        }
                                    }
                                }
                            } else continue
                        } else {
                            if (!second.isDirectory()) continue
                            // Rather than listing all children, only the child named subPaths[4]
                            // is looked up, at every depth; findChildByName compares lowercased
                            // names, so only a lowercase subPaths[4] can match.
                            val stat = findChildByName(second.uri, info.subPaths[4])
                            if (stat != null) stat.depth = second.depth + 1 else continue
                            if (stat.depth < cachePathCount)
                                queue.offer(stat)
                        }
                    }
                }

                // Runs the same subPaths walk as 102, but the target must be a file and no pattern
                // stage follows.
                103 -> {
                    val cachePathCount = info.subPaths.size
                    val queue: Queue<DocumentFileWrapper> = LinkedList()
                    queue.add(entry)
                    while (true) {
                        val second: DocumentFileWrapper = queue.poll() ?: break
                        var data = second.fileName
                        if (info.matchCount == 1 && second.depth == 0 || info.matchCount == 2 && second.depth < 2)
                            data = NameHasher.hashName(data)
                        if (data != info.subPaths[second.depth]) continue
                        if (second.depth == cachePathCount - 1) {
                            if (!second.isFile()) continue
                            // Reports the file with its own size and a null file list.
                            listener.createAppEntry(packageName, second, second.fileSize, info, null)
                        } else {
                            if (!second.isDirectory()) continue
                            val stat = findChildByName(second.uri, info.subPaths[4])
                            if (stat != null) stat.depth = second.depth + 1 else continue
                            if (stat.depth < cachePathCount)
                                queue.offer(stat)
                        }
                    }
                }

                // Works like 102, but the pattern stage ends at files, and intermediate
                // directories descend only through the child named subPaths[1].
                104 -> {
                    val cachePathCount = info.subPaths.size
                    val queue: Queue<DocumentFileWrapper> = LinkedList()
                    queue.add(entry)
                    while (true) {
                        val second: DocumentFileWrapper = queue.poll() ?: break
                        var data: DocumentFileWrapper?
                        var hashed = second.fileName
                        if (info.matchCount == 1 && second.depth == 0 || info.matchCount == 2 && second.depth < 2)
                            hashed = NameHasher.hashName(hashed)
                        if (hashed != info.subPaths[second.depth]) continue
                        // A non-directory at the last level falls through to the else branch and
                        // is skipped there.
                        if (second.depth == cachePathCount - 1 && second.isDirectory()) {
                            // Gives one regex per depth below the matched directory, indexed by
                            // the depth assigned to its descendants.
                            val patSplit = info.pattern.split("/")
                            if (patSplit.size <= 0) continue
                            val patternSize = patSplit.size
                            val queue2: Queue<DocumentFileWrapper> = LinkedList()
                            val list = AppUtils.listChildDocuments(second.uri)
                            for (u in list) {
                                u.depth = 0
                                queue2.add(u)
                            }
                            while (queue2.poll().also { data = it } != null) {
                                val matcher =
                                    RegexCache.compile(patSplit[data!!.depth]).reset(data.fileName)
                                if (!matcher.find()) continue
                                // A file matching the last segment is reported; a queue holding
                                // one file is never expanded, so totalSize ends as that file's
                                // size.
                                if (data.depth == patternSize - 1 && data.isFile()) {
                                    val queue3: Queue<DocumentFileWrapper> = LinkedList()
                                    queue3.add(data)
                                    var totalSize: Long = 0
                                    var d: DocumentFileWrapper?
                                    while (queue3.poll().also { d = it } != null) {
                                        if (d!!.isDirectory() && (d.depth < 9)) {
                                            val children = AppUtils.listChildDocuments(d.uri)
                                            for (stat in children) {
                                                stat.depth = d.depth + 1
                                                if (stat.isDirectory()) {
                                                    queue3.add(stat)
                                                } else {
                                                    stat.uri.path
                                                    totalSize += stat.fileSize
                                                }
                                            }
                                        } else
                                            totalSize += data!!.fileSize
                                    }
                                    // The file list passed is null here, unlike in 101 and 102.
                                    listener.createAppEntry(packageName, data!!, totalSize, info, null)
                                } else {
                                    if (!data.isDirectory()) continue
                                    // Every pattern level descends through the single child named
                                    // subPaths[1]; a missing child ends that branch.
                                    val stat = findChildByName(data.uri, info.subPaths[1])
                                    if (stat != null) stat.depth = data.depth + 1 else continue
                                    if (stat.depth < patternSize)
                                        queue2.offer(stat)
                                }
                            }
                        } else {
                            // Non-directories, including a matching file at the last subPath
                            // level, end up here and are dropped.
                            if (!second.isDirectory()) continue
                            val stat = findChildByName(second.uri, info.subPaths[4])
                            if (stat != null) stat.depth = second.depth + 1 else continue
                            if (stat.depth < cachePathCount)
                                queue.offer(stat)
                        }
                    }
                }
                else -> continue
            }
        }
    }

    /**
     * Returns the first child of the tree document [uri] whose lowercased display name equals [name].
     */
    fun findChildByName(uri: Uri, name: String): DocumentFileWrapper? {
        // Builds the children URI from the tree URI and its document ID, so uri must be a
        // tree-based document URI.
        val contentResolver: ContentResolver
        var query: Cursor? = null
        var r: DocumentFileWrapper? = null
        contentResolver = AppUtils.getApplication().contentResolver
        val childDocumentsUri = DocumentsContract.buildChildDocumentsUriUsingTree(
            uri,
            DocumentsContract.getDocumentId(uri)
        )
        try {
            // The selection asks for an exact display name, and each returned row is still
            // re-checked below.
            query = contentResolver.query(
                childDocumentsUri, arrayOf(
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    DocumentsContract.Document.COLUMN_SIZE,
                    DocumentsContract.Document.COLUMN_MIME_TYPE,
                    DocumentsContract.Document.COLUMN_LAST_MODIFIED
                ), "${DocumentsContract.Document.COLUMN_DISPLAY_NAME}=?", arrayOf(name), null
            )
            if (query != null) {
                while (query.moveToNext()) {
                    val id = query.getString(0)
                    // Lowercasing uses Locale.US so the result does not depend on the device
                    // locale. A null display name throws here, is caught below, and the method
                    // returns null.
                    val docName = query.getString(1).lowercase(Locale.US)
                    val docSize = query.getLong(2)
                    val docType = query.getString(3)
                    val docLastModified = query.getLong(4)
                    val docUri = DocumentsContract.buildDocumentUriUsingTree(uri, id)
                    // Because docName is lowercase, a name containing capital letters never
                    // matches, even when the provider returned the row.
                    if (name == docName) {
                        // Callers overwrite the depth of the returned wrapper before queuing it.
                        r = DocumentFileWrapper(
                            id,
                            docName,
                            docSize,
                            docType,
                            docLastModified,
                            0,
                            docUri
                        )
                        // Stops at the first match; any later rows with the same name are ignored.
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // A failing query is logged, and the method returns what it had found so far, null
            // unless a match was already made.
            e.printStackTrace()
        } finally {
            // The cursor is closed on every path, including after an exception.
            query?.close()
        }
        return r
    }
}
