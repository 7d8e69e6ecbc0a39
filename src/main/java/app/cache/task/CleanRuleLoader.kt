/*
 * Fetches cleaning rules (PathInfo entries) for a list of package names, stores them, and reads
 * them back for a scan. loadDescriptions sends the packages in batches to RulePathInfoFetcher and
 * merges every batch into one ScanStats, which saveDescriptions then writes into the task and
 * history tables. getCleanItems reads rules in one of two ways: from the task table during the
 * task phase before initialization, or otherwise from a bundled SQLite file that is unpacked from
 * an asset on first use. In the second case, two more batched queries fill in abbreviation and md5
 * values. After either path it appends fixed rules for each requested package. One instance is
 * shared through the companion; the companion's abbrevById map and the volatile flags are shared
 * state for every caller.
 */
package app.cache.task

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import app.cache.path.PathInfo
import app.cache.path.PkgInfo
import app.nativelib.NativeLibLoader
import app.preferences.SaveLongPref
import app.rules.RulePathInfoFetcher
import app.rules.ReportParams
import app.rules.ScanResult
import app.rules.ScanStats
import app.util.text.StringUtils
import app.util2.AppUtils
import com.lorvono.overseaslib.cleanengine.db.rule.CleanEngineRulesDatabase
import com.dec.un7z.Z7Extractor
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking

/**
 * Holds only a context; all work runs synchronously on the calling thread, and the companion's
 * getInstance keeps the single shared instance.
 */
class CleanRuleLoader (context: Context) {

    /**
     * Used with !! by the database and asset calls below, so it must stay non-null while any
     * method runs.
     */
    var context: Context? = context

    // 不在主线程请求描述, 需要先得到当前应用列表, 顺序执行
    fun loadDescriptions(pkgList: List<String>): ScanStats? {
        // Packages are sent in chunks of batchSize (200). With 450 packages, requests go out when
        // idx reaches 200, 400 and then 450, the last one being caught by idx == max.
        val itemLimit = batchSize

        val pkgs = ArrayList<String>()
        val max = pkgList.size
        var idx = 0
        var realStats: ScanStats? = null
        for (pkg in pkgList) {
            idx++
            pkgs.add(pkg)

            // Keep collecting until the chunk is full or the list ends; only then does the code
            // below run for the chunk in pkgs.
            if (idx % itemLimit != 0 && idx != max) {
                continue
            }

            //解析描述部分内容
            val ctx = context

            val start = System.currentTimeMillis()


            var stats: ScanStats? = null
            if(pkgs.isEmpty()) {
                stats = null
            } else {
                // Each package in the chunk starts at version "0", so a package with no history
                // row is reported to the fetcher as never fetched.
                val pkgVersion = HashMap<String, String>()
                for (pkg2 in pkgs){
                    pkgVersion[pkg2] = "0"
                }
                try {
                    // Overwrites the "0" with the stored version for each history row. Every
                    // stored row is written, so the map can also hold packages outside this chunk.
                    // A failing read is swallowed and the "0" defaults stay.
                    val list = CleanEngineRulesDatabase.getInstance(ctx!!).historyDao.all
                    if (list != null && list.isNotEmpty()) {
                        for (info in list){
                            pkgVersion[info.pkgName] = info.pkgVersion
                        }
                    }
                } catch (ex: Throwable) {
                }

                // Any exception while building parameters or fetching leaves result null, which
                // turns this chunk, and so the whole load, into a null result.
                val fetcher = RulePathInfoFetcher()
                val fetchStart = SystemClock.elapsedRealtime()

                var result: MutableMap<Pair<String, String>, ArrayList<ScanResult>>? = null
                try {
                    // Creates the shared ReportParams on first use, because buildParams below
                    // needs an instance.
                    if (ReportParams.instance == null) {
                        synchronized(ReportParams::class.java) {
                            ReportParams.instance = ReportParams()
                        }
                    }
                    val reportParams = ReportParams.instance
                    // The map keys (package version, lookup count, language) passed here are the
                    // pkgVersion entries built above; the language is fixed to "en".
                    result = fetcher.fetchRulePathInfo(pkgVersion, 1,
                            "en", reportParams!!.buildParams(ctx!!))
                } catch (ex: Exception) {
                }
                if (result != null) {
                    //result转realstats
                    val srcList = ArrayList<ScanResult>()
                    // Flattens the per-key result lists into one list, dropping the key grouping,
                    // which is kept separately in seen below.
                    result.values.forEach {
                        srcList.addAll(it)
                    }

                    val list = ArrayList<PathInfo>()
                    val filesByPkg = ConcurrentHashMap<String, ArrayList<PathInfo>>()

                    srcList.forEach {
                        val pathInfo = PathInfo()
                        pathInfo.pathId = it.pathId
                        pathInfo.pkgId = it.pkgId
                        pathInfo.subType = it.subType
                        pathInfo.label = it.label
                        // Rows with subType 0x03 keep only id, package id, subType and label.
                        // saveDescriptions deletes such rows from the task table but never inserts
                        // them again.
                        if (pathInfo.subType != 0x03) {
                            pathInfo.path = it.path
                            pathInfo.pathType = it.pathType
                            pathInfo.cleanAdv = it.cleanAdv
                            pathInfo.cleanPro = it.cleanPro
                            pathInfo.cleanLevel = it.cleanLevel
                            pathInfo.cleanType = it.cleanType
                            pathInfo.langDesc = it.langDesc
                        }

                        // Groups rules by label. A null label makes keyid!! throw, which escapes
                        // loadDescriptions, because this part is outside any try.
                        var set = filesByPkg[pathInfo.label]
                        if(set == null) {
                            val keyid = pathInfo.label
                            set = ArrayList<PathInfo>()
                            filesByPkg[keyid!!] = set
                        }
                        set.add(pathInfo)
                        list.add(pathInfo)
                    }

                    // count = 1 is the marker saveDescriptions checks before it saves anything;
                    // any other count makes it skip the save.
                    val stats2 = ScanStats()
                    stats2.files = list
                    stats2.count = 1
                    stats2.filesByPath = filesByPkg
                    stats2.seen = HashSet<Pair<String, String>>()
                    // seen keeps the fetcher's result keys, whose first element saveDescriptions
                    // matches against a package label to update the history row.
                    stats2.seen!!.addAll(result.keys)
                    // The keys and the rules are already copied out, so the fetcher's map is
                    // emptied here to release it.
                    result.clear()

                    stats =  stats2
                } else {
                    stats = null
                }
            }
            // Empties the chunk so the next group of batchSize packages starts fresh.
            pkgs.clear()

            // Uses elapsedRealtime, which is a monotonic time since boot and not a wall-clock
            // time.
            stats?.timestamp = SystemClock.elapsedRealtime()
            // One failed chunk discards everything merged so far and stops the loop. The caller
            // then gets null and the update time below is not saved.
            if (stats == null) {
                realStats = null
                break
            }

            // The first chunk's stats become the accumulator; later chunks are merged into it.
            if (realStats == null) {
                realStats = stats
                continue
            } else if (stats != null) {
                if (stats.files != null && realStats.files != null) {
                    // Appends to the first chunk's list object, so realStats.files grows in place
                    // across chunks.
                    realStats.files!!.addAll(stats.files!!)
                }

                if (realStats.filesByPath != null && stats.filesByPath != null) {
                    // Keys are labels, so a label that shows up in a later chunk replaces the
                    // earlier chunk's list for that label instead of adding to it.
                    realStats.filesByPath!!.putAll(stats.filesByPath!!)
                }

                if (stats.seen != null) {
                    // seen is never null on stats built above, so the !! on the accumulator holds.
                    realStats.seen!!.addAll(stats.seen!!)
                }

                realStats.timestamp = stats.timestamp
            }
        }

        // The update time is saved only when every chunk succeeded and at least one package was
        // given; an empty pkgList returns null without saving.
        if(realStats!=null) {
            val updateTime = System.currentTimeMillis()
            // runBlocking holds the calling thread until the preference write finishes, so the
            // saved time is in place before the stats are returned.
            runBlocking {
                SaveLongPref(ruleUpdateTimeKey, updateTime)
            }
        }

        return realStats
    }

    /** The rules of these packages as CacheStorageCleaner queries them (never null). */
    fun queryRules(pkgList: List<String>, fromTaskPhase: Boolean): List<PathInfo> =
        getCleanItems(pkgList, fromTaskPhase) ?: ArrayList()

    /**
     * Returns null never in practice: every path ends by copying into ret2. Database rows come
     * first, then the fixed rules for each package in pkgList order.
     */
    fun getCleanItems(pkgList: List<String>, fromTaskPhase: Boolean): ArrayList<PathInfo>? {
        //读PathInfo
        val ctx = context

        val start = System.currentTimeMillis()
        // Maps the numeric package id back to its name, because rule rows carry only the id and
        // the label must be restored from it.
        val pkgId2PkgName = HashMap<Long, String>()

        var pathinfos : List<PathInfo>? = null
        // Reads the rows that saveDescriptions stored, but only during the task phase and before
        // initialized is set.
        if(fromTaskPhase && !initialized && pkgList.isNotEmpty()) {
            var pkgList2 = ArrayList<String>(pkgList)

            var pkgIds = HashSet<Long>()
            for(pkgName in pkgList2) {
                if (TextUtils.isEmpty(pkgName)) {
                    continue
                }
                val pkgType = "booster"
                // The package id is derived from the md5 of the package name followed by the
                // constant suffix "booster".
                var pkgMd5 = AppUtils.md5(
                    (pkgName + pkgType).toByteArray()
                )
                var pkgId = 0L
                // Only a full 16-byte digest is used; anything else leaves pkgId at 0 and the
                // package is skipped below.
                if (pkgMd5 != null && pkgMd5.size == 0x10) {
                    // Folds the first 8 digest bytes big-endian into a Long. For example, bytes 01
                    // 02 03 04 05 06 07 08 give 0x0102030405060708. The mask 0xFF stops a negative
                    // byte from sign-extending over the bits already shifted in.
                    for (i in 0..7) {
                        pkgId = pkgId shl 8
                        pkgId = pkgId or ((pkgMd5!![i].toLong()) and 0xFF)
                    }
                }
                // 0 is the "no id" value, used when hashing fails. It is also skipped on the rare
                // chance a real digest folds to 0.
                if (pkgId == 0L) {
                    continue
                }
                pkgId2PkgName[pkgId] = pkgName
                pkgIds.add(pkgId)
            }
            // Returned rows have no label stored, so it is filled back in from pkgId2PkgName (null
            // for an unknown id) before parsePathRule runs.
            pathinfos = CleanEngineRulesDatabase.getInstance(ctx!!).taskDao.findByPkgIds(pkgIds.toLongArray())
            if (pathinfos != null) {
                for(it in pathinfos) {
                    it.label = pkgId2PkgName[it.pkgId]
                    it.parsePathRule(null)
                }
            }
        }
        // Falls back to the bundled database when the task-table branch was skipped or found
        // nothing. With an empty pkgList, neither branch runs and only an empty list is returned.
        if ((pathinfos == null || pathinfos.isEmpty()) && pkgList.isNotEmpty()) {
            var pkgList2 = ArrayList<String>(pkgList)

            var pkgIds = HashSet<Long>()
            for(pkgName in pkgList2) {
                if (TextUtils.isEmpty(pkgName)) {
                    continue
                }
                val pkgType = "booster"
                var pkgMd5 = AppUtils.md5((pkgName + pkgType).toByteArray())
                var pkgId = 0L
                if (pkgMd5 != null && pkgMd5.size == 0x10) {
                    for (i in 0..7) {
                        pkgId = pkgId shl 8
                        pkgId = pkgId or ((pkgMd5!![i].toLong()) and 0xFF)
                    }
                }
                if (pkgId == 0L) {
                    continue
                }
                pkgId2PkgName[pkgId] = pkgName
                pkgIds.add(pkgId)
            }

            // 从asset中copy到本地
            var sdb: File = File(File(ctx!!.filesDir, "clean"), "clean.db")
            var outf: String? = null
            // Unpacking runs only when clean.db is missing from filesDir/clean; once the file
            // exists, it is opened directly on every later call.
            if (!sdb.exists()) {
                val dbFileHead = sdb.parentFile

                //delete exist
                if (sdb.exists()) {
                    sdb.delete()
                }

                if (!dbFileHead!!.exists()) {
                    dbFileHead.mkdirs()
                }

                //执行解压
                val fileName: String = "clean.iso"
                // unzipDir is the same clean directory as dbFileHead; the archive is unpacked
                // straight into it next to clean.db.
                val unzipDir = File(dbFileHead.absolutePath)
                if (unzipDir.exists()) {
                    unzipDir.delete()
                }
                val unzipDirFile = File(unzipDir.absolutePath)
                if (!unzipDirFile.exists() || !unzipDirFile.isDirectory) {
                    unzipDirFile.mkdirs()
                }

                // temporary file holding the copied archive
                val tempArchivePath = StringUtils.newBuilderWithString(unzipDir.absolutePath).append(File.separator)
                    .append(".temp").append(System.currentTimeMillis())
                    .append('_').append(Thread.currentThread().id).toString()
                // ready turns true only after both the copy and the unpacking succeed; copied
                // starts true and is cleared by a failed copy.
                var ready = false
                var copied = true
                try {
                    // use closes both the asset stream and the temp file stream even when the copy
                    // throws.
                    ctx.resources.assets.open("cleanengine/" + fileName).use { ins ->
                    FileOutputStream(tempArchivePath).use { toAssetOut ->

                    var bytesRead: Int
                    // Copies in 16 KiB blocks until read returns -1 at the end of the asset.
                    val buffer = ByteArray(16 * 1024)
                    while ((ins.read(buffer).also { bytesRead = it }) != -1) {
                        toAssetOut.write(buffer, 0, bytesRead)
                    }
                    toAssetOut.flush()
                    }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    copied = false
                }

                if (copied) {
                    var results = -1
                    try {
                        // The native library is needed before Z7Extractor can run. If
                        // System.loadLibrary fails, NativeLibLoader gets one try, and its failure
                        // is ignored.
                        System.loadLibrary("un7zip")
                    } catch (ex: Throwable) {
                        try {
                            NativeLibLoader.loadNativeLib(ctx);
                        } catch (ex: Throwable) {
                        }
                    }
                    try {
                        // results becomes 0 only if this call returns without throwing; any
                        // Throwable leaves it at -1.
                        Z7Extractor.a.a(tempArchivePath, unzipDir.absolutePath, null)
                        results = 0
                    } catch (ex: Throwable) {
                    }
                    ready = (results == 0)
                    // The copied archive is deleted whether or not the call above succeeded.
                    File(tempArchivePath).delete()
                }

                // outf stays null when the copy or the unpacking failed. That makes the check
                // below treat the database as absent and set pathinfos to null.
                if (ready) {
                    outf = sdb.absolutePath
                }
            } else {
                // An existing clean.db is used as is; it is never checked or replaced here.
                outf = sdb.absolutePath
            }

            // This runs only when the database path is known; otherwise pathinfos is set to null
            // and just the fixed rules are returned.
            if (!TextUtils.isEmpty(outf)) {
                var first= true

                var idStr = ""
                if(pkgIds.isEmpty()) {
                    idStr = ""
                } else {
                    // Joins the package ids with commas for the SQL in-list. For example, ids 12
                    // and -7 give "12,-7". The set has no fixed order.
                    val sb2 = StringBuilder()
                    first= true
                    for(id in pkgIds) {
                        if(!first) {
                            sb2.append(",")
                        }
                        sb2.append(id)
                        first = false
                    }
                    idStr = sb2.toString()
                }
                var db: SQLiteDatabase? = null
                try {
                    // Opened read-only without localized collators. Any open failure is swallowed,
                    // leaving db null, which makes cursor null and pathinfos null below.
                    db = SQLiteDatabase.openDatabase(outf!!, null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS
                                or SQLiteDatabase.OPEN_READONLY
                                or SQLiteDatabase.CREATE_IF_NECESSARY, null)
                } catch (ex: Exception) {
                }

                var cursor: Cursor? = null
                // The inner select keeps the pathinfo rows whose pkg row has one of the computed
                // ids. The outer left join then replaces the path id with pathdata.dir, so path is
                // null for a row without a pathdata match.
                var sql = StringUtils.concatThree("select pathinfo2.pathid as pathid,pathinfo2.pathtype as pathtype,pathdata.dir as path,pathinfo2.cleantype as cleantype,pathinfo2.cleanlevel as cleanlevel,pathinfo2.cleanadv as cleanadv,pathinfo2.cleanpro as cleanpro,pathinfo2.langnamedesc as langnamedesc,pathinfo2.pkgid as pkgid from (",
                    "select pathinfo.pathid as pathid,pathinfo.pathtype as pathtype,pathinfo.path as path,pathinfo.cleantype as cleantype,pathinfo.cleanlevel as cleanlevel,pathinfo.cleanadv as cleanadv,pathinfo.cleanpro as cleanpro,pathinfo.langnamedesc as langnamedesc,pkg.pkgid as pkgid  from pathinfo left join pkg on pathinfo.pkgid=pkg._id where pkg.pkgid in ("
                            + idStr + ")", ") as pathinfo2 left join pathdata on pathinfo2.path=pathdata._id")
                // Lang-desc ids from every row, gathered for the second pass that looks them up in
                // query_abbrev.
                val wholeLangNameDescSet = HashSet<String>()
                // Filled by parsePathRule with sub-path ids, which are resolved to md5 text in the
                // third pass.
                val subPathIds = HashSet<String>()
                val found = ArrayList<PathInfo>()
                if (db != null) {
                    try {
                        cursor = db.rawQuery(sql, null)
                    } catch (ex: Exception) {
                    }
                }
                // A null cursor means the open or the main query failed: the database is closed
                // and the result falls back to only the fixed rules.
                if (cursor == null) {
                    pathinfos = null
                    try {
                        db?.close()
                    } catch (ex: Exception) {
                    }
                } else {
                    // stop reading at the first failing row
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                val pathInfo = PathInfo()
                                // getColumnIndex looks up the aliases set in the SQL above, so
                                // renaming an alias there requires the same change here.
                                val pathId = cursor.getLong(cursor.getColumnIndex("pathid"))
                                val pathType =  cursor.getInt(cursor.getColumnIndex("pathtype"))
                                val pathName = cursor.getString(cursor.getColumnIndex("path"))
                                val cleanType = cursor.getInt(cursor.getColumnIndex("cleantype"))
                                val cleanLevel = cursor.getInt(cursor.getColumnIndex("cleanlevel"))
                                val cleanAdv = cursor.getInt(cursor.getColumnIndex("cleanadv"))
                                val cleanPro =  cursor.getInt(cursor.getColumnIndex("cleanpro"))
                                val langNameDesc = cursor.getString(cursor.getColumnIndex("langnamedesc"))
                                val pkgId = cursor.getLong(cursor.getColumnIndex("pkgid"))

                                // The numeric id is stored as its decimal text, matching the
                                // string pathId used by the fetched rules.
                                pathInfo.pathId = "" + pathId
                                pathInfo.pathType = pathType
                                pathInfo.path = pathName
                                pathInfo.cleanType = cleanType
                                pathInfo.cleanLevel = cleanLevel
                                pathInfo.cleanAdv = cleanAdv
                                pathInfo.cleanPro = cleanPro
                                pathInfo.pkgId = pkgId
                                // toString on a missing map entry yields the text "null" rather
                                // than a null label.
                                pathInfo.label = pkgId2PkgName[pkgId].toString()

                                // Ids that parsePathRule adds to subPathIds are looked up below as
                                // dirmd5 _id values.
                                pathInfo.parsePathRule(subPathIds)

                                pathInfo.multiLang = true
                                // collectLangNames takes this row's language description and adds
                                // its ids into the shared set used by the abbrev pass.
                                pathInfo.collectLangNames(langNameDesc, wholeLangNameDescSet)

                                pkgList2.remove(pathInfo.label!!)

                                found.add(pathInfo)
                            } while (cursor.moveToNext())
                        }
                    } catch (ex : Throwable) {
                    }
                    try {
                        cursor.close()
                    } catch (ex: Throwable) {
                    }
                    // Rows read before a failure are kept; an empty found still counts as a result
                    // and does not trigger any other fallback.
                    pathinfos = found

                    //第二次查询 abbrev
                    if (!abbrevById.isEmpty()) {
                        abbrevById.clear()
                    }

                    // Same chunking as in loadDescriptions: 450 ids are queried as 200, 200 and
                    // 50, the last chunk flushing when idx reaches max.
                    val max = wholeLangNameDescSet.size
                    var idx = 0
                    var list = HashSet<String>()
                    for (ld in wholeLangNameDescSet) {
                        idx += 1
                        list.add(ld)
                        if (idx % batchSize != 0 && idx < max) {
                            continue
                        }

                        var idStr = ""
                        if(list.isEmpty()) {
                            idStr = ""
                        } else {
                            val sb2 = StringBuilder()
                            first= true
                            for(id in list) {
                                if(!first) {
                                    sb2.append(",")
                                }
                                sb2.append(id)
                                first = false
                            }
                            idStr = sb2.toString()
                        }
                        list.clear()
                        if(!TextUtils.isEmpty(idStr)) {
                            // The ids are spliced in unquoted, so each must be a valid SQL literal
                            // such as a number; otherwise rawQuery throws and that chunk adds
                            // nothing.
                            sql = "select _id,abbrev from query_abbrev where _id in ("+idStr+")"
                            if(db == null) {
                                cursor = null
                            } else {
                                try {
                                    cursor = db.rawQuery(sql, null)
                                } catch (ex: Exception) {
                                    cursor = null
                                }
                            }
                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    do {
                                        val id = cursor.getLong(cursor.getColumnIndex("_id"))
                                        val abbrev = cursor.getString(cursor.getColumnIndex("abbrev"))
                                        // Keyed by the id's decimal text, so lookups must use the
                                        // same string form of the id.
                                        abbrevById[id.toString()] = abbrev
                                    } while (cursor.moveToNext())
                                }
                            } catch (ex : Throwable) {
                            }
                            if (cursor != null) {
                                try {
                                    cursor.close()
                                } catch (ex: Throwable) {
                                }
                            }
                        }
                    }

                    //第三次查询 md5
                    val pathToMd5 = HashMap<String, String>()

                    // Empty ids are skipped in the loop and not counted here, so the last
                    // non-empty id still triggers the final flush.
                    val max2 = subPathIds.count { !TextUtils.isEmpty(it) }
                    var idx2 = 0
                    var list2 = HashSet<String>()
                    for (subPathId in subPathIds) {
                        if(TextUtils.isEmpty(subPathId)) {
                            continue
                        }
                        list2.add(subPathId)
                        idx2 += 1
                        // Flushes every batchSize non-empty ids and at the last one. With 3
                        // non-empty ids, all 3 go in one query.
                        if (idx2 % batchSize != 0 && idx2 < max2) {
                            continue
                        }

                        var idStr = ""
                        if(list2.isEmpty()) {
                            idStr = ""
                        } else {
                            val sb2 = StringBuilder()
                            first= true
                            for(id in list2) {
                                if(!first) {
                                    sb2.append(",")
                                }
                                sb2.append(id)
                                first = false
                            }
                            idStr = sb2.toString()
                        }
                        list2.clear()

                        if(!TextUtils.isEmpty(idStr)) {
                            // Reads _id and md5 by name from the dirmd5 rows; the other columns
                            // selected by * are ignored.
                            sql = "select * from dirmd5 where _id in ("+idStr+")"
                            if(db == null) {
                                cursor = null
                            } else {
                                try {
                                    cursor = db.rawQuery(sql, null)
                                } catch (ex: Exception) {
                                    cursor = null
                                }
                            }
                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    do {
                                        val id = cursor.getLong(cursor.getColumnIndex("_id"))
                                        val md5 = cursor.getString(cursor.getColumnIndex("md5"))
                                        pathToMd5[id.toString()] = md5
                                    } while (cursor.moveToNext())
                                }
                            } catch (ex : Throwable) {

                            }
                            if (cursor != null) {
                                try {
                                    cursor.close()
                                } catch (ex: Throwable) {
                                }
                            }
                        }
                    }

                    // Replaces the sub-path ids left by parsePathRule with their md5 text. Only
                    // entries with matchCount 1 or 2 are touched, and an id with no dirmd5 row
                    // becomes the text "null".
                    for(entry in found) {
                        if(entry.matchCount == 1) {
                            entry.subPaths!![0] = pathToMd5[entry.subPaths!![0]].toString()
                        } else if(entry.matchCount == 2) {
                            entry.subPaths!![0] = pathToMd5[entry.subPaths!![0]].toString()
                            entry.subPaths!![1] = pathToMd5[entry.subPaths!![1]].toString()
                        }
                    }
                    // The database stays open through all three passes because the abbrev and md5
                    // queries reuse it.
                    try {
                        if (db != null) {
                            db.close()
                        }
                    } catch (ex: Exception) {

                    }
                }
            } else {
                pathinfos = null
            }
        }

        // Both null outcomes (no rows branch ran, or a failed read) turn into an empty list, so
        // the result is never null.
        if (pathinfos == null) {
            pathinfos = LinkedList<PathInfo>()
        }
        // Copied into a new ArrayList so the fixed rules below can be appended without touching
        // the list returned by the DAO.
        var ret2 = ArrayList<PathInfo>(pathinfos)

        // The fixed rules are added for each entry of pkgList no matter what the database
        // returned, so a package can end up with both stored and fixed rules.
        pkgList.forEach {
            // The first of the two package names that get their own set of fixed rules.
            if(it == "com.zhiliaoapp.musically") {
                var tmp = PathInfo()
                var md5Pkg = "5ceb83b4a0b00252fb8c58b34e2768e2"
                // Rule paths here are '+'-separated: two fixed tokens, then a path under the
                // package's directory. parsePathRule reads this format.
                tmp.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/cache/watermark"
                tmp.label = "com.zhiliaoapp.musically"
                // All fixed rules use pathType 0x65, cleanType 1 and cleanPro 1, except for one
                // rule in the second package's list.
                tmp.pathType = 0x65
                tmp.cleanType = 1
                tmp.cleanPro = 1
                tmp.realDesc = "cache"

                tmp.multiLang = true

                // Each next rule is built from the previous one through wrapSetConfig and then has
                // its own path, label and fields set.
                var tmp2 = StringUtils.wrapSetConfig(tmp, null)
                tmp2.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/awcn_strategy"
                tmp2.label = "com.zhiliaoapp.musically"
                tmp2.pathType = 0x65
                tmp2.cleanType = 1
                tmp2.cleanPro = 1
                tmp2.realDesc = "cache";

                tmp2.multiLang = true

                var tmp3 = StringUtils.wrapSetConfig(tmp2, null)
                tmp3.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/crystalexpressglobal"
                tmp3.label = "com.zhiliaoapp.musically"
                tmp3.pathType = 0x65
                tmp3.cleanType = 1
                tmp3.cleanPro = 1
                tmp3.realDesc = "cache";

                tmp3.multiLang = true

                var tmp4 = StringUtils.wrapSetConfig(tmp3, null)
                tmp4.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/export"
                tmp4.label = "com.zhiliaoapp.musically"
                tmp4.pathType = 0x65
                tmp4.cleanType = 1
                tmp4.cleanPro = 1
                tmp4.realDesc = "Exported Videos";

                tmp4.multiLang = true

                var tmp5 = StringUtils.wrapSetConfig(tmp4, null)
                tmp5.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/frescocache"
                tmp5.label = "com.zhiliaoapp.musically"
                tmp5.pathType = 0x65
                tmp5.cleanType = 1
                tmp5.cleanPro = 1
                tmp5.realDesc = "Image Videos";

                tmp5.multiLang = true

                var tmp6 = StringUtils.wrapSetConfig(tmp5, null)
                tmp6.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/gift"
                tmp6.label = "com.zhiliaoapp.musically"
                tmp6.pathType = 0x65
                tmp6.cleanType = 1
                tmp6.cleanPro = 1
                tmp6.realDesc = "cache";

                tmp6.multiLang = true

                var tmp7 = StringUtils.wrapSetConfig(tmp6, null)
                tmp7.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/images/frescocache"
                tmp7.label = "com.zhiliaoapp.musically"
                tmp7.pathType = 0x65
                tmp7.cleanType = 1
                tmp7.cleanPro = 1
                tmp7.realDesc = "Image Videos";

                tmp7.multiLang = true

                var tmp8 = StringUtils.wrapSetConfig(tmp7, null)
                tmp8.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/localvideos"
                tmp8.label = "com.zhiliaoapp.musically"
                tmp8.pathType = 0x65
                tmp8.cleanType = 1
                tmp8.cleanPro = 1
                tmp8.realDesc = "Videos Taken";

                tmp8.multiLang = true

                var tmp9 = StringUtils.wrapSetConfig(tmp8, null)
                tmp9.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/logs"
                tmp9.label = "com.zhiliaoapp.musically"
                tmp9.pathType = 0x65
                tmp9.cleanType = 1
                tmp9.cleanPro = 1
                tmp9.realDesc = "Log";

                tmp9.multiLang = true

                var tmp10 = StringUtils.wrapSetConfig(tmp9, null)
                tmp10.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/noclear"
                tmp10.label = "com.zhiliaoapp.musically"
                tmp10.pathType = 0x65
                tmp10.cleanType = 1
                tmp10.cleanPro = 1
                tmp10.realDesc = "cache";

                tmp10.multiLang = true

                var tmp11 = StringUtils.wrapSetConfig(tmp10, null)
                tmp11.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/share/tmp"
                tmp11.label = "com.zhiliaoapp.musically"
                tmp11.pathType = 0x65
                tmp11.cleanType = 1
                tmp11.cleanPro = 1
                tmp11.realDesc = "Temporary Files";

                tmp11.multiLang = true

                var tmp12 = StringUtils.wrapSetConfig(tmp11, null)
                tmp12.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/tmp"
                tmp12.label = "com.zhiliaoapp.musically"
                tmp12.pathType = 0x65
                tmp12.cleanType = 1
                tmp12.cleanPro = 1
                tmp12.realDesc = "cache";

                tmp12.multiLang = true

                var tmp13 = StringUtils.wrapSetConfig(tmp12, null)
                tmp13.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/tnetlogs"
                tmp13.label = "com.zhiliaoapp.musically"
                tmp13.pathType = 0x65
                tmp13.cleanType = 1
                tmp13.cleanPro = 1
                tmp13.realDesc = "Logs";

                tmp13.multiLang = true

                var tmp14 = StringUtils.wrapSetConfig(tmp13, null)
                tmp14.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/tracks"
                tmp14.label = "com.zhiliaoapp.musically"
                tmp14.pathType = 0x65
                tmp14.cleanType = 1
                tmp14.cleanPro = 1
                tmp14.realDesc = "Audio Cache";

                tmp14.multiLang = true

                var tmp15 = StringUtils.wrapSetConfig(tmp14, null)
                tmp15.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/files/videos"
                tmp15.label = "com.zhiliaoapp.musically"
                tmp15.pathType = 0x65
                tmp15.cleanType = 1
                tmp15.cleanPro = 1
                tmp15.realDesc = "Video Cache";

                tmp15.multiLang = true

                var tmp16 = StringUtils.wrapSetConfig(tmp15, null)
                tmp16.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.zhiliaoapp.musically/musically#musically"
                tmp16.label = "com.zhiliaoapp.musically"
                tmp16.pathType = 0x65
                tmp16.cleanType = 1
                tmp16.cleanPro = 1
                tmp16.realDesc = "User Info";

                tmp16.multiLang = true

                var tmp17 = StringUtils.wrapSetConfig(tmp16, null)
                tmp17.path = "616d76afa94b55a4fe79340107dbd04a"+ "+" + md5Pkg + "+com.zhiliaoapp.musically/musically#musically/log"
                tmp17.label = "com.zhiliaoapp.musically"
                tmp17.pathType = 0x65
                tmp17.cleanType = 1
                tmp17.cleanPro = 1
                tmp17.realDesc = "Log Files";

                tmp17.multiLang = true

                var tmp18 = StringUtils.wrapSetConfig(tmp17, null)
                // From here the second token changes, so the next rules use a different prefix
                // pair than the directory rules above.
                md5Pkg = "de547f7cb4d1ec42040d86e9a00d780e"
                tmp18.path = "5b13f3db61482eb5ef2f34d615636dc1"+ "+" + md5Pkg + "+tags"
                tmp18.label = "com.zhiliaoapp.musically"
                tmp18.pathType = 0x65
                tmp18.cleanType = 1
                tmp18.cleanPro = 1
                tmp18.realDesc = "cache";

                tmp18.multiLang = true

                var tmp19 = StringUtils.wrapSetConfig(tmp18, null)
                md5Pkg = "4dc60f31c1f1f73c7123010927492331"
                // These two rules have only the two tokens and no relative path after them.
                tmp19.path = "c7bb4b180a7561749eba18eb416118a9"+ "+" + md5Pkg
                tmp19.label = "com.zhiliaoapp.musically"
                tmp19.pathType = 0x65
                tmp19.cleanType = 1
                tmp19.cleanPro = 1
                tmp19.realDesc = "Downloaded Videos";

                tmp19.multiLang = true

                var tmp20 = StringUtils.wrapSetConfig(tmp19, null)
                tmp20.path = "6b50480868c99eb6e1886faedcfb12ba"+ "+" + md5Pkg
                tmp20.label = "com.zhiliaoapp.musically"
                tmp20.pathType = 0x65
                tmp20.cleanType = 1
                tmp20.cleanPro = 1
                tmp20.realDesc = "Downloaded Music";

                tmp20.multiLang = true

                var tmp21 = StringUtils.wrapSetConfig(tmp20, null)
                // This rule's path is a single token with no '+' parts.
                tmp21.path = "0279ee233ae2bcedffacf19fb1297148"
                tmp21.label = "com.zhiliaoapp.musically"
                tmp21.pathType = 0x65
                tmp21.cleanType = 1
                tmp21.cleanPro = 1
                tmp21.realDesc = "Saved Videos";

                tmp21.multiLang = true
                tmp21.parsePathRule(null)

                // tmp11 and tmp18 are built but not returned
                ret2.add(tmp)
                ret2.add(tmp2)
                ret2.add(tmp3)
                ret2.add(tmp4)
                ret2.add(tmp5)
                ret2.add(tmp6)
                ret2.add(tmp7)
                ret2.add(tmp8)
                ret2.add(tmp9)
                ret2.add(tmp10)
                ret2.add(tmp12)
                ret2.add(tmp13)
                ret2.add(tmp14)
                ret2.add(tmp15)
                ret2.add(tmp16)
                ret2.add(tmp17)
                ret2.add(tmp19)
                ret2.add(tmp20)
                ret2.add(tmp21)

            }
            // The second package name with its own fixed rule list.
            if(it == "com.ss.android.ugc.trill") {
                var tmp = PathInfo()
                var md5Pkg = "5ceb83b4a0b00252fb8c58b34e2768e2"
                tmp.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/cache/hashedimages"
                tmp.label = "com.ss.android.ugc.trill"
                tmp.pathType = 0x65
                tmp.cleanType = 1
                tmp.cleanPro = 1
                tmp.realDesc = "CACHE_IMG"

                tmp.multiLang = true

                var tmp2 = StringUtils.wrapSetConfig(tmp, null)
                tmp2.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/cache/picture"
                tmp2.label = "com.ss.android.ugc.trill"
                tmp2.pathType = 0x65
                tmp2.cleanType = 1
                tmp2.cleanPro = 1
                tmp2.realDesc = "CACHE_IMG";

                tmp2.multiLang = true

                var tmp3 = StringUtils.wrapSetConfig(tmp2, null)
                tmp3.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/cache/tmpimages"
                tmp3.label = "com.ss.android.ugc.trill"
                tmp3.pathType = 0x65
                tmp3.cleanType = 1
                tmp3.cleanPro = 1
                tmp3.realDesc = "CACHE_IMG";

                tmp3.multiLang = true

                var tmp4 = StringUtils.wrapSetConfig(tmp3, null)
                tmp4.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/cache/video"
                tmp4.label = "com.ss.android.ugc.trill"
                tmp4.pathType = 0x65
                tmp4.cleanType = 1
                tmp4.cleanPro = 1
                tmp4.realDesc = "VIDEO";

                tmp4.multiLang = true

                var tmp5 = StringUtils.wrapSetConfig(tmp4, null)
                // The only fixed rule with pathType 104 and cleanPro 3; its last path segment
                // holds the pattern [0-9a-z].
                tmp5.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/files/video//[0-9a-z]"
                tmp5.label = "com.ss.android.ugc.trill"
                tmp5.pathType = 104
                tmp5.cleanType = 1
                tmp5.cleanPro = 3
                tmp5.realDesc = "FILE_VIDEO";

                tmp5.multiLang = true

                var tmp6 = StringUtils.wrapSetConfig(tmp5, null)
                tmp6.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/ad_cache"
                tmp6.label = "com.ss.android.ugc.trill"
                tmp6.pathType = 0x65
                tmp6.cleanType = 1
                tmp6.cleanPro = 1
                tmp6.realDesc = "cache";

                tmp6.multiLang = true

                var tmp7 = StringUtils.wrapSetConfig(tmp6, null)
                tmp7.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/files/awcn_strategy"
                tmp7.label = "com.ss.android.ugc.trill"
                tmp7.pathType = 0x65
                tmp7.cleanType = 1
                tmp7.cleanPro = 1
                tmp7.realDesc = "cache";

                tmp7.multiLang = true

                var tmp8 = StringUtils.wrapSetConfig(tmp7, null)
                tmp8.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/files/filter/filter_03/hts3"
                tmp8.label = "com.ss.android.ugc.trill"
                tmp8.pathType = 0x65
                tmp8.cleanType = 1
                tmp8.cleanPro = 1
                tmp8.realDesc = "cache";

                tmp8.multiLang = true

                var tmp9 = StringUtils.wrapSetConfig(tmp8, null)
                tmp9.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/files/logs"
                tmp9.label = "com.ss.android.ugc.trill"
                tmp9.pathType = 0x65
                tmp9.cleanType = 1
                tmp9.cleanPro = 1
                tmp9.realDesc = "Log";

                tmp9.multiLang = true

                var tmp10 = StringUtils.wrapSetConfig(tmp9, null)
                tmp10.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/files/mipushlog"
                tmp10.label = "com.ss.android.ugc.trill"
                tmp10.pathType = 0x65
                tmp10.cleanType = 1
                tmp10.cleanPro = 1
                tmp10.realDesc = "Log";

                tmp10.multiLang = true

                var tmp11 = StringUtils.wrapSetConfig(tmp10, null)
                tmp11.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/files/share/tmp"
                tmp11.label = "com.ss.android.ugc.trill"
                tmp11.pathType = 0x65
                tmp11.cleanType = 1
                tmp11.cleanPro = 1
                tmp11.realDesc = "Temporary Files";

                tmp11.multiLang = true

                var tmp12 = StringUtils.wrapSetConfig(tmp11, null)
                tmp12.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+com.ss.android.ugc.trill/files/share/tnetlogs"
                tmp12.label = "com.ss.android.ugc.trill"
                tmp12.pathType = 0x65
                tmp12.cleanType = 1
                tmp12.cleanPro = 1
                tmp12.realDesc = "Log";

                tmp12.multiLang = true
                tmp12.parsePathRule(null)

                ret2.add(tmp)
                ret2.add(tmp2)
                ret2.add(tmp3)
                ret2.add(tmp4)
                ret2.add(tmp5)
                ret2.add(tmp6)
                ret2.add(tmp7)
                ret2.add(tmp8)
                ret2.add(tmp9)
                ret2.add(tmp10)
                ret2.add(tmp11)
                ret2.add(tmp12)
            } else {
                var tmp = PathInfo()
                var md5Pkg = "5ceb83b4a0b00252fb8c58b34e2768e2"
                // The generic rule uses the same two-token prefix as the directory rules, followed
                // by the package name and /cache.
                tmp.path = "616d76afa94b55a4fe79340107dbd04a" + "+" + md5Pkg + "+" + it + "/cache"
                tmp.label = it
                tmp.pathType = 0x65
                tmp.cleanType = 1
                tmp.cleanPro = 1
                tmp.realDesc = "Cache";

                tmp.multiLang = true
                tmp.parsePathRule(null)
                ret2.add(tmp)
            }
        }
        // Order: database rows first, then the fixed rules for each package in pkgList order.
        return ret2
    }

    /**
     * Returns true in every case; callers cannot tell a skipped save from a done one. The database
     * is reached through this.context, not the context argument.
     */
    fun saveDescriptions(context: Context, stats: ScanStats?) : Boolean {
        if (stats == null) {
            //未成功完成
            return true
        }
        // A null result, or one not built by loadDescriptions (count other than 1), is ignored
        // without writing anything.
        if (stats.count != 1 ||  stats.files == null ||  stats.filesByPath == null) {
            //未成功完成
            return true
        }
        //seen
        val seen = HashSet<Pair<String, String>>(stats.seen!!)

        //files, 保存前必须 clone 列表
        val files = HashMap<String, ArrayList<PathInfo>>()
        // Copies the map under a lock on its own object, so the loop below works on a snapshot
        // while the original can still change.
        stats.filesByPath!!.let {
            synchronized(it) {
                files.putAll(it)
            }
        }

        val els2  = files.keys
        val add2List = ArrayList<PathInfo>()
        val del2List =  ArrayList<String>()
        // Each key is a package label. All of its old rows are deleted by pathId first, then its
        // new rows are inserted, so rows are replaced rather than duplicated.
        for(pkgName in els2) {
            add2List.clear()
            val pkgList = files[pkgName] ?: continue
            if (!pkgList.isEmpty()) {
                del2List.clear()
                for (t in pkgList) {
                    // Every pathId is deleted, including subType 0x03 rows. For example, rows "1"
                    // and "2", with "2" being 0x03, lead to deleting 1 and 2 and inserting only 1.
                    // A null pathId makes !! throw.
                    del2List.add(t.pathId!!)
                    if (t.subType == 0x03) {
                        continue
                    }
                    add2List.add(t)
                }
                if(!del2List.isEmpty()) {
                    CleanEngineRulesDatabase.getInstance(this.context!!).taskDao.deleteByPathIds(del2List.toTypedArray())
                }

                if (!add2List.isEmpty()) {
                    val libs = add2List.toTypedArray()
                    CleanEngineRulesDatabase.getInstance(this.context!!).taskDao.insertAll(* libs)
                    // The history version is updated only when at least one row was inserted, and
                    // only for the first seen pair whose first element equals this label.
                    for(pkgPair in seen) {
                        if(pkgName == pkgPair.first) {
                            // Delete and then insert, so each package keeps a single history row
                            // holding the version just saved.
                            CleanEngineRulesDatabase.getInstance(this.context!!).historyDao.deleteById(pkgPair.first)
                            val pkgHInfo = PkgInfo()
                            pkgHInfo.pkgName = pkgPair.first
                            pkgHInfo.pkgVersion = pkgPair.second
                            CleanEngineRulesDatabase.getInstance(this.context!!).historyDao.insert(pkgHInfo)
                            break
                        }
                    }
                }

                add2List.clear()
                continue
            }
        }
        return true
    }

    /**
     * Compares year and day of year in the default time zone. For example, 31 Dec vs 1 Jan of the
     * next year fails on the year check, even though the two dates are one day apart.
     */
    fun isSameDay(date: Date?): Boolean {
        val calendarOfSP = Calendar.getInstance()
        val sp: Date = Date(System.currentTimeMillis())
        calendarOfSP.setTime(sp)
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        return if (calendar[Calendar.YEAR] != calendarOfSP[Calendar.YEAR]) {
            false
        } else calendar[Calendar.DAY_OF_YEAR] - calendarOfSP[Calendar.DAY_OF_YEAR] == 0
    }

    companion object {
        @Volatile
        var cachedInstance : CleanRuleLoader? = null

        /**
         * Double-checked lock on the volatile field. Only the first caller's context is kept, and
         * later context arguments are ignored.
         */
        @JvmStatic
        @JvmName("getInstance1")
        fun getInstance(context: Context): CleanRuleLoader {
            if (cachedInstance == null) {
                synchronized(CleanRuleLoader::class.java) {
                    if (cachedInstance == null) {
                        cachedInstance = CleanRuleLoader(context)
                    }
                }
            }

            return cachedInstance!!
        }

        /**
         * Preference key under which loadDescriptions saves the wall-clock time of a fully
         * successful load.
         */
        val ruleUpdateTimeKey = "clean_rule_update_time_tag"
        val descUpdateTimeKey = "clean_desc_update_time_tag"
        val descQueryTimeKey = "clean_desc_query_time_tag"
        val descQueryVerKey = "clean_desc_query_ver_tag"
        val descQueryLangKey = "clean_desc_query_lang_tag"

        // abbreviation text by query_abbrev id
        val abbrevById = HashMap<String, String>()

        // The names StartupLifecycle reads them by: the rule load's time, the rule sync's time and language.
        val KEY_APP_CHECK_TIME get() = ruleUpdateTimeKey
        /**
         * Aliases computed through getters, so each always returns the current value of the key it
         * names.
         */
        val KEY_RULE_SYNC_TIME get() = descQueryTimeKey
        val KEY_LANGUAGE get() = descQueryLangKey
    }

    /** StartupLifecycle's names: the rules of the installed packages are loaded (once a day) and stored. */
    fun isToday(date: Date?): Boolean = isSameDay(date)
    /**
     * Same result as loadDescriptions; it returns null if any batch fails.
     */
    fun queryPackages(pkgList: List<String>): ScanStats? = loadDescriptions(pkgList)
    /**
     * Always returns true, like saveDescriptions.
     */
    fun handleResponse(context: Context, stats: ScanStats?): Boolean = saveDescriptions(context, stats)
    /**
     * Has no storage of its own; reads and writes go straight to updating.
     */
    var appCheckRunning: Boolean
        get() = updating
        set(value) { updating = value }
    /**
     * Volatile so that a change made on one thread is seen by other threads.
     */
    @Volatile
    var ruleSyncRunning = false

    /**
     * Chunk size for fetcher requests and for the SQL in-lists in getCleanItems.
     */
    val batchSize = 200

    /**
     * While false, getCleanItems with fromTaskPhase set reads from the task table first.
     */
    @Volatile
    var initialized = false
    @Volatile
    var updating = false
}
