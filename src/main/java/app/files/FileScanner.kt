/*
 * Walks app folders against a PathInfo rule and reports each match to a CacheListener. scan picks
 * one of four breadth-first walkers by pathType. Each walker queues FileWrap entries whose deep is
 * the index into rule.subPaths that the entry's name must equal, lowercasing names and hashing the
 * first one or two levels according to matchCount. The two pattern walkers then start a second
 * queue at the matched last-level item and test the regexes split from rule.pattern level by
 * level. A matched folder is sized with computeSize, which also gathers the paths it counted, and
 * createFileEntry is called with that total; a matched file is reported with its own length.
 */
package app.files

import app.cache.path.PathInfo
import app.cache2.CacheListener
import app.hash.NameHasher
import app.hash.RegexCache
import app.util2.AppUtils
import java.io.File
import java.util.LinkedList
import java.util.Locale

object FileScanner {

    /**
     * Returns the byte total under file and appends each counted path to list when list is not
     * null; a missing file yields 0 and a plain file yields its own length. Top-level children
     * start at deep 0 and subfolders are queued while their parent's deep is below 5, so folders
     * reach deep 5 at most.
     */
    @JvmStatic
    fun computeSize(file: File, list: LinkedList<String>?): Long {
        if (!file.exists()) return 0L
        if (!file.isDirectory) {
            list?.add(file.absolutePath)
            return file.length()
        }
        var size = 0L
        // An unreadable top folder, for which the listing is null, yields a size of 0.
        val files = AppUtils.listFilesSafe(file) ?: return size
        val queue = LinkedList<FileWrap>()
        queue.addAll(files.map { FileWrap(it, 0) })
        // Sub-folders are walked up to depth 5; deeper folders are counted by their own length
        while (queue.poll()?.also { filew ->
                if (filew.file.isDirectory) {
                    // A child folder seen at deep 5 takes the else branch: its own length() is
                    // added and its path listed, but its contents are not walked.
                    AppUtils.listFilesSafe(filew.file)?.forEach { source ->
                        if (source.isDirectory && filew.deep < 5) {
                            queue.offer(FileWrap(source, filew.deep + 1))
                        } else {
                            list?.add(source.absolutePath)
                            size += source.length()
                        }
                    }
                } else {
                    list?.add(filew.file.absolutePath)
                    size += filew.file.length()
                }
            } != null);
        // The poll loop above runs until the queue is empty, so size holds the sum over every
        // counted file by now.
        return size
    }

    /**
     * pathType values other than 101 to 104 match no branch, so nothing is scanned or reported.
     */
    @JvmStatic
    fun scan(packageName: String, file: File, rule: PathInfo, cacheListener: CacheListener) {
        // 101: folder match, 102: folder match + pattern, 103: file match, 104: file match + pattern
        when (rule.pathType) {
            101 -> doFullMatchFolderScanner(packageName, file, rule, cacheListener)
            102 -> doPatternFolderScanner(packageName, file, rule, cacheListener)
            103 -> doFullMatchFileScanner(packageName, file, rule, cacheListener)
            104 -> doPatternFileScanner(packageName, file, rule, cacheListener)
        }
    }

    @JvmStatic
    private fun doFullMatchFolderScanner(packageName: String, root: File, pathRule: PathInfo, cacheListener: CacheListener) {
        // With an empty subPaths, levelCount - 1 is -1 and 0 until 0 is empty, so the root matches
        // neither branch and the walk ends at once.
        val levelCount = pathRule.subPaths.size
        val queue = LinkedList<FileWrap>().apply { add(FileWrap(root, 0)) }
        // The let block always yields a non-null value, so the loop stops only when poll() returns
        // null on an empty queue.
        while (queue.poll()?.let { filew ->
                val currentFile = filew.file
                val depth = filew.deep
                // Names are lowercased with Locale.US; with matchCount 1 only the root name is
                // hashed, with 2 the root and its children are hashed, so those subPaths entries
                // must hold NameHasher digests while deeper entries hold plain lowercase names.
                val currentName = with(currentFile.name.lowercase(Locale.US)) {
                    if (pathRule.matchCount == 1 && depth == 0) NameHasher.hashName(this)
                    else if (pathRule.matchCount == 2 && depth < 2) NameHasher.hashName(this)
                    else this
                }
                // The last level is tested first. The second branch accepts every depth below
                // levelCount, so the final folder is never descended into.
                when (depth) {
                    // Example: subPaths [a, b, c] gives levelCount 3; the root must be named a at
                    // depth 0, its child folder b is queued at depth 1, and a grandchild folder c
                    // at depth 2 is sized and reported. With a single level the root itself is the
                    // final folder.
                    levelCount - 1 -> {
                        if (currentName == pathRule.subPaths[levelCount - 1] && currentFile.isDirectory) {
                            val filePaths = LinkedList<String>()
                            // computeSize fills filePaths, so the listener receives both the total
                            // and every path that went into it.
                            val size = computeSize(currentFile, filePaths)
                            cacheListener.createFileEntry(packageName, currentFile, size, filePaths, pathRule)
                        }
                    }
                    in depth until levelCount -> {
                        if (currentName == pathRule.subPaths[depth] && currentFile.isDirectory)
                            AppUtils.listFilesSafe(currentFile)?.forEach { file ->
                                if (file.isDirectory) {
                                    val nextDepth = depth + 1
                                    if (nextDepth < levelCount) {
                                        queue.offer(FileWrap(file, nextDepth))
                                    }
                                }
                            }
                    }
                }
            } != null) {
        }
        return
    }

    @JvmStatic
    private fun doPatternFolderScanner(packageName: String, root: File, pathRule: PathInfo, cacheListener: CacheListener) {
        val levelCount = pathRule.subPaths.size
        val queue = LinkedList<FileWrap>().apply { add(FileWrap(root, 0)) }
        while (queue.poll()?.let { filew ->
                val currentFile = filew.file
                val depth = filew.deep
                val currentName = with(currentFile.name.lowercase(Locale.US)) {
                    if (pathRule.matchCount == 1 && depth == 0) NameHasher.hashName(this)
                    else if (pathRule.matchCount == 2 && depth < 2) NameHasher.hashName(this)
                    else this
                }
                when (depth) {
                    levelCount - 1 -> {
                        if (currentName == pathRule.subPaths[levelCount - 1] && currentFile.isDirectory) {
                            // The matched folder becomes deep 0 of a second walk in which
                            // regexes[k] is tested on the lowercased name at regex depth k, so the
                            // first regex applies to the matched folder itself. Example: pattern
                            // x/y gives two regexes; the folder is tested with x, its subfolders
                            // with y, and matching subfolders are sized and reported.
                            val regexes = pathRule.pattern.split("/")

                            // return@let false ends only this item's handling; false is non-null,
                            // so the outer loop keeps polling.
                            if (regexes.size <= 0) return@let false

                            val patternCount = regexes.size
                            val regQueue = LinkedList<FileWrap>().apply { add(FileWrap(currentFile, 0)) }
                            while (regQueue.poll()?.let { regfilew ->
                                    val regex = regexes[regfilew.deep]
                                    val regcurrentName = regfilew.file.name.lowercase(Locale.US)
                                    // find() succeeds on a match anywhere in the name, so a regex
                                    // without anchors also accepts names that merely contain a
                                    // match; reset binds the matcher from RegexCache to this name.
                                    val regfilter = RegexCache.regexCompile(regex).reset(regcurrentName)
                                    if (regfilter.find()) {
                                        // An item that fails its regex is dropped with its whole
                                        // subtree, since its children are never queued.
                                        when (regfilew.deep) {
                                            // A hit at the last regex is reported only when it is
                                            // a folder; plain files matching there are ignored.
                                            patternCount - 1 -> {
                                                if (regfilew.file.isDirectory) {
                                                    val filePaths = LinkedList<String>()
                                                    val size = computeSize(regfilew.file, filePaths)
                                                    cacheListener.createFileEntry(packageName, regfilew.file, size, filePaths, pathRule)
                                                }
                                            }
                                            in regfilew.deep until patternCount -> {
                                                if (regfilew.file.isDirectory)
                                                    AppUtils.listFilesSafe(regfilew.file)?.forEach { file ->
                                                        if (file.isDirectory) {
                                                            val nextDepth = regfilew.deep + 1
                                                            if (nextDepth < patternCount) {
                                                                regQueue.offer(FileWrap(file, nextDepth))
                                                            }
                                                        }
                                                    }
                                            }
                                        }
                                    }
                                } != null) {
                            }
                        }
                    }
                    in depth until levelCount -> {
                        if (currentName == pathRule.subPaths[depth] && currentFile.isDirectory)
                            AppUtils.listFilesSafe(currentFile)?.forEach { file ->
                                if (file.isDirectory) {
                                    val nextDepth = depth + 1
                                    if (nextDepth < levelCount) {
                                        queue.offer(FileWrap(file, nextDepth))
                                    }
                                }
                            }
                    }
                }
            } != null) {
        }
        return
    }

    @JvmStatic
    private fun doFullMatchFileScanner(packageName: String, root: File, pathRule: PathInfo, cacheListener: CacheListener) {
        // Same level walk as the full-match folder scanner, except that the last level must be a
        // regular file, reported with its own length and no path list.
        val levelCount = pathRule.subPaths.size
        val queue = LinkedList<FileWrap>().apply { add(FileWrap(root, 0)) }
        while (queue.poll()?.let { filew ->
                val currentFile = filew.file
                val depth = filew.deep
                val currentName = with(currentFile.name.lowercase(Locale.US)) {
                    if (pathRule.matchCount == 1 && depth == 0) NameHasher.hashName(this)
                    else if (pathRule.matchCount == 2 && depth < 2) NameHasher.hashName(this)
                    else this
                }
                when (depth) {
                    levelCount - 1 -> {
                        if (currentName == pathRule.subPaths[levelCount - 1] && currentFile.isFile) {
                            val size = currentFile.length()
                            cacheListener.createFileEntry(packageName, currentFile, size, null, pathRule)
                        }
                    }
                    in depth until levelCount -> {
                        if (currentName == pathRule.subPaths[depth] && currentFile.isDirectory)
                            AppUtils.listFilesSafe(currentFile)?.forEach { file ->
                                if (file.isDirectory || depth + 1 == levelCount - 1) {
                                    val nextDepth = depth + 1
                                    if (nextDepth < levelCount) {
                                        queue.offer(FileWrap(file, nextDepth))
                                    }
                                }
                            }
                    }
                }
            } != null) {
        }
        return
    }

    @JvmStatic
    private fun doPatternFileScanner(packageName: String, root: File, pathRule: PathInfo, cacheListener: CacheListener) {
        val levelCount = pathRule.subPaths.size
        val queue = LinkedList<FileWrap>().apply { add(FileWrap(root, 0)) }
        while (queue.poll()?.let { filew ->
                val currentFile = filew.file
                val depth = filew.deep
                val currentName = with(currentFile.name.lowercase(Locale.US)) {
                    if (pathRule.matchCount == 1 && depth == 0) NameHasher.hashName(this)
                    else if (pathRule.matchCount == 2 && depth < 2) NameHasher.hashName(this)
                    else this
                }
                when (depth) {
                    levelCount - 1 -> {
                        if (currentName == pathRule.subPaths[levelCount - 1] && currentFile.isFile) {
                            // The regex walk starts at the matched file itself at deep 0; a file
                            // has no children to list, so only the first regex is ever tested, and
                            // a report happens only when the pattern holds a single regex that the
                            // file name matches.
                            val regexes = pathRule.pattern.split("/")

                            if (regexes.size <= 0) return@let false

                            val patternCount = regexes.size
                            val regQueue = LinkedList<FileWrap>().apply { add(FileWrap(currentFile, 0)) }
                            while (regQueue.poll()?.let { regfilew ->
                                    val regex = regexes[regfilew.deep]
                                    val regcurrentName = regfilew.file.name.lowercase(Locale.US)
                                    val regfilter = RegexCache.regexCompile(regex).reset(regcurrentName)
                                    if (regfilter.find()) {
                                        when (regfilew.deep) {
                                            patternCount - 1 -> {
                                                if (regfilew.file.isFile) {
                                                    val size = currentFile.length()
                                                    cacheListener.createFileEntry(packageName, regfilew.file, size, null, pathRule)
                                                }
                                            }
                                            in regfilew.deep until patternCount -> {
                                                if (regfilew.file.isDirectory)
                                                    AppUtils.listFilesSafe(regfilew.file)?.forEach { file ->
                                                        if (file.isDirectory) {
                                                            val nextDepth = regfilew.deep + 1
                                                            if (nextDepth < patternCount) {
                                                                regQueue.offer(FileWrap(file, nextDepth))
                                                            }
                                                        }
                                                    }
                                            }
                                        }
                                    }
                                } != null) {
                            }
                        }
                    }
                    in depth until levelCount -> {
                        if (currentName == pathRule.subPaths[depth] && currentFile.isDirectory)
                            AppUtils.listFilesSafe(currentFile)?.forEach { file ->
                                if (file.isDirectory || depth + 1 == levelCount - 1) {
                                    val nextDepth = depth + 1
                                    if (nextDepth < levelCount) {
                                        queue.offer(FileWrap(file, nextDepth))
                                    }
                                }
                            }
                    }
                }
            } != null) {
        }
        return
    }
}
