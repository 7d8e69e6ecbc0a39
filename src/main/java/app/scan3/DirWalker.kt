/*
 * Matches java.io.File trees against path rules inherited level by level and hands unclaimed files
 * to cleaning filters. scanDirs lists each directory from dirQueue and calls applyRules for every
 * child with the parent's rules. Claimed children are reported through listener.createFileEntry,
 * and the rest go to dirQueue or fileQueue. scanFiles gives each queued file to the filters and
 * reports it through createDirEntry. Both flags must be set and dirQueue seeded before the loops
 * start. scanFiles can end only after scanDirs has cleared dirsRunning.
 */
package app.scan3

import app.analyzer.ApkAnalyzer
import app.cache2.CacheListener
import app.filter.CleanPolicy
import app.files.FileScanner
import app.hash.NameHasher
import app.hash.RegexCache
import app.util2.AppUtils
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Walks a java.io.File tree with two queues: scanDirs lists directories and feeds both queues,
 * while scanFiles checks the files. scanDirs stops when its queue stays empty for pollTimeoutMs,
 * and scanFiles stops when its queue is empty for that long after scanDirs has stopped.
 */
class DirWalker {

    /**
     * Set by the caller before scanDirs starts. scanDirs clears it when dirQueue stays empty for
     * one poll, which also lets scanFiles finish.
     */
    @Volatile
    var dirsRunning = false

    /**
     * Set by the caller before scanFiles starts, and cleared by the first scanFiles loop that
     * finds nothing left to do.
     */
    @Volatile
    var filesRunning = false

    /**
     * Directories still to be listed. scanDirs both drains this queue and refills it.
     */
    val dirQueue: BlockingQueue<ScanBean> = LinkedBlockingQueue()
    /**
     * Unclaimed files waiting for the filters. scanDirs fills this queue and scanFiles drains it.
     */
    val fileQueue: BlockingQueue<ScanBean> = LinkedBlockingQueue()
    /**
     * Idle timeout shared by both queues.
     */
    val pollTimeoutMs = 500

    companion object {
        @JvmStatic
        fun scanFiles(scanner: DirWalker, filters: List<CleanPolicy>, listener: CacheListener) {
            while (true) {
                if (!scanner.filesRunning) {
                    // exit
                    break
                }
                var entryBean: ScanBean? = null
                try {
                    entryBean = scanner.fileQueue.poll(scanner.pollTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
                } catch (e1: InterruptedException) {
                    // ignore
                }

                Thread.currentThread().id
                // A poll that times out or is interrupted yields null. While directories are still
                // being walked it polls again; otherwise it clears filesRunning, which ends every
                // scanFiles loop on this scanner.
                if (entryBean == null) {
                    if (scanner.dirsRunning || !scanner.fileQueue.isEmpty()) continue
                    scanner.filesRunning = false
                    break
                }
                val file = entryBean.file!!
                file.absolutePath

                // Any Throwable from a filter or the listener skips only this file.
                try {
                    // Filters are tried in list order and only the first whose canDelete accepts the
                    // file is used. The loop stops there even when createDirEntry returns null.
                    for (filter in filters) {
                        if (filter.canDelete(file)) {
                            // Size and modification time are read from the file at this point, not
                            // when its directory was listed.
                            val entry = listener.createDirEntry(entryBean.classify, entryBean.subtype, entryBean.file!!, filter.tag, entryBean.file!!.length(), entryBean.file!!.lastModified())
                            if (entry != null) {
                                ApkAnalyzer.applyApkInfo(entry, filter.tag, file.path)
                                break
                            } else {
                                break
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // a failing entry doesn't stop the scan
                }
            }
        }

        @JvmStatic
        fun scanDirs(scanner: DirWalker, listener: CacheListener) {
            while (true) {
                if (!scanner.dirsRunning) break

                var entryBean: ScanBean? = null
                try {
                    entryBean = scanner.dirQueue.poll(scanner.pollTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
                } catch (e1: InterruptedException) {
                    // ignore
                }
                Thread.currentThread().id
                // An empty or interrupted poll ends this loop and clears dirsRunning. That stops
                // every other scanDirs loop on this scanner at its next check.
                if (entryBean == null) {
                    scanner.dirsRunning = false
                    break
                }
                entryBean.file!!.absolutePath
                entryBean.file!!.name
                NameHasher.hashName(entryBean.file!!.name)
                try {
                    val file = entryBean.file!!
                    val path = file.absolutePath
                    // onStart is called before the depth check, so directories that are not listed
                    // are still announced.
                    listener.onStart(path)

                    // traverse
                    val deep = entryBean.deep
                    // Example: a directory at depth 5 is not listed unless its path contains
                    // /Android/data/, where depths up to 7 are listed.
                    var depthLimit = 5 // deeper limit inside /Android/data/
                    if (path.contains("/Android/data/")) depthLimit = 8
                    if (deep >= depthLimit) {
                        continue
                    }
                    val files = AppUtils.listFilesSafe(file) ?: continue
                    for (index in files.indices) {
                        // Each child is one level deeper than its directory. applyRules may add
                        // rules to bean2 before bean2 is queued.
                        val bean2 = ScanBean("CLEANALL", "", files[index], 1 + deep)
                        val it = files[index]
                        // entries not taken by a rule are scanned further
                        if (!scanner.applyRules(entryBean, bean2, listener)) {
                            if (it.isDirectory) {
                                scanner.dirQueue.put(bean2)
                            } else {
                                // A file is queued as a new ScanBean with the same values instead
                                // of as bean2.
                                scanner.fileQueue.put(ScanBean("CLEANALL", "", it, 1 + entryBean.deep))
                            }
                        }
                        // Progress advances once per child, and only while listing a bean at depth
                        // -1.
                        if (deep == -1) listener.advanceProgress(false)
                    }
                } catch (e: Throwable) {
                    // a failing directory doesn't stop the scan
                }
            }
        }

    }


    /**
     * Returns true when a rule claims bean2. A 101 claim also needs a positive computed size.
     * Rules that bean2 still partly matches are appended to bean2.rules whether or not bean2 was
     * claimed.
     */
    fun applyRules(entryBean: ScanBean, bean2: ScanBean, listener: CacheListener): Boolean {
        var claimed = false
        val file1 = bean2.file!!
        val path = file1.absolutePath
        val deep = bean2.deep
        // rules that still match partly are handed down to bean2
        if (entryBean.rules != null) {
            for (rule in entryBean.rules!!) {
                val name = file1.name.lowercase(Locale.US)
                val it = rule.matchCount
                // names of the first levels are compared as hashes
                val lowerCaseName =
                    if ((it == 1 && deep == 0) || (it == 2 && deep < 2)) NameHasher.hashName(
                        name
                    ) else name

                // A branch that ends without continue hands the rule down at the bottom. Every
                // continue drops the rule for this child.
                when (rule.pathType) {
                    // A 101 match with size 0 is neither claimed nor reported, so the directory is
                    // walked further without this rule.
                    101 -> { // exact directory names
                        if (file1.isDirectory) {
                            if (deep < rule.subPaths.size && lowerCaseName == rule.subPaths[deep]) {
                                if (deep == rule.subPaths.size - 1) {
                                    val label = rule.label ?: continue

                                    val paths = LinkedList<String>()
                                    val it = FileScanner.computeSize(file1, paths)
                                    if (it > 0) {
                                        StringBuilder().append(
                                            "testLevelPuse: report 101 ${
                                                path
                                            } ${it} ${
                                                AppUtils.formatFileSize(it)
                                            } ${rule.subPaths}"
                                        ).toString()

                                        // report
                                        listener.createFileEntry(
                                            label,
                                            file1,
                                            it,
                                            paths,
                                            rule
                                        )
                                        claimed = true
                                    }
                                    continue
                                }
                            } else {
                                continue
                            }
                        } else {
                            continue
                        }
                    }


                    102 -> { // exact names, then one regex per level
                        // The directory test applies only at the exact-name levels. The regex
                        // levels test file1.name as it is, without lowercasing or hashing.
                        if (deep < rule.subPaths.size) {
                            if (lowerCaseName != rule.subPaths[deep] || !file1.isDirectory) {
                                continue
                            }
                        } else if (deep >= rule.subPaths.size) {
                            val idx = deep - rule.subPaths.size
                            val array = rule.pattern.split("/")
                            val m = RegexCache.compile(array[idx]).reset(file1.name)
                            if (m.find()) {
                                // A match before the last regex passes the rule down.
                                if (idx == array.size - 1) {
                                    val label = rule.label ?: continue

                                    claimed = true

                                    // file stat
                                    val paths = LinkedList<String>()
                                    val it = FileScanner.computeSize(file1, paths)
                                    StringBuilder().append(
                                        "testLevelPuse: report 102 ${
                                            path
                                        } ${it} ${
                                            AppUtils.formatFileSize(it)
                                        } ${rule.subPaths}"
                                    ).toString()
                                    listener.createFileEntry(
                                        label,
                                        file1,
                                        it,
                                        paths,
                                        rule
                                    )
                                    continue
                                }
                            } else {
                                continue
                            }
                        }
                    }

                    103 -> { // exact names down to a file
                        // A matching directory above the last level passes the rule down. A
                        // directory with the last name also keeps the rule, and the next level
                        // then drops it.
                        if (deep < rule.subPaths.size && lowerCaseName == rule.subPaths[deep]) {
                            if (deep == rule.subPaths.size - 1 && file1.isFile) {
                                val label = rule.label ?: continue
                                "testLevelPuse: report 103 ${path} ${file1.length()} ${
                                    AppUtils.formatFileSize(file1.length())
                                } ${rule.subPaths}"
                                claimed = true
                                listener.createFileEntry(
                                    label,
                                    file1,
                                    file1.length(),
                                    null,
                                    rule
                                )
                                continue
                            }
                            if (!file1.isDirectory) {
                                continue
                            }
                        } else {
                            continue
                        }
                    }

                    104 -> { // exact names, then regex per level down to a file
                        // At the intermediate regex levels the entry must be a directory whose
                        // name, lowercased with Locale.ROOT, matches the regex.
                        if (deep < rule.subPaths.size) {
                            if (!(file1.isDirectory && lowerCaseName == rule.subPaths[deep])) {
                                continue
                            }
                        } else {

                            val idx = deep - rule.subPaths.size
                            val array = rule.pattern.split("/")
                            val m = RegexCache.compile(array[idx])
                            // The last regex is tested only against files, lowercased with
                            // Locale.ROOT. claimed is set before the label check, so a matched
                            // file is claimed even when the rule has no label and nothing is
                            // reported.
                            if (idx == array.size - 1) {
                                if (file1.isFile) {
                                    if (m.reset(file1.name.lowercase(Locale.ROOT)).find()) {
                                        StringBuilder().append("testLevelPuse: report 104 ")
                                            .append(file1.absolutePath)
                                            .append("  length ").append(file1.length()).append(" ")
                                            .append(rule.subPaths)
                                            .toString()
                                        claimed = true
                                        val label = rule.label ?: continue
                                        listener.createFileEntry(
                                            label,
                                            file1,
                                            file1.length(),
                                            null,
                                            rule
                                        )
                                    }
                                }
                                continue
                            } else {
                                if (!(file1.isDirectory && m.reset(file1.name.lowercase(Locale.ROOT)).find())) {
                                    continue
                                }
                            }
                        }
                    }

                    else -> continue
                }

                // Each rule is kept once per bean.
                if (!bean2.rules!!.contains(rule)) {
                    bean2.rules!!.add(rule)
                }
            }
        }
        return claimed
    }


}
