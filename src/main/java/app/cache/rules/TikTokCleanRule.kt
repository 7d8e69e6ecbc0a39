/*
 * Cache rule for two video app packages that maps a scanned path name onto a top-level group,
 * CACHE or FILE, and a subcategory within it. getAllPaths lists the groups, getPathsOf lists each
 * group's subcategories, and getPaths picks the pair for one path. isPackageCached defers to
 * AppUtils, passing this rule.
 */
package app.cache.rules

import app.classify.ClassifyPair
import app.util2.AppUtils

class TikTokCleanRule:CacheDataSource{
    override fun getPackages()= arrayListOf(
        "com.ss.android.ugc.trill",
        "com.zhiliaoapp.musically"
    )

    override fun getPaths(pathName: String, type: Int, status: Int):ClassifyPair {
        // For type 1, only the name FILE_VIDEO keeps its video category and every other name falls
        // to FILE_OTHER; status is never consulted.
        if (type == 1){
            return if (pathName=="FILE_VIDEO"){
                ClassifyPair("FILE","FILE_VIDEO")
            }else{
                ClassifyPair("FILE","FILE_OTHER")
            }
        }
        // Names are matched exactly and case-sensitively, so for example "log" lands in
        // CACHE_OTHER.
        return when (pathName) {
            "CACHE_IMG" -> {
                ClassifyPair("CACHE","CACHE_PHOTO")
            }
            "Temporary Files" -> {
                ClassifyPair("CACHE","CACHE_FILE")
            }
            "Log Files" -> {
                ClassifyPair("CACHE","CACHE_FILE")
            }
            "Log" -> {
                ClassifyPair("CACHE","CACHE_FILE")
            }
            else -> {
                ClassifyPair("CACHE","CACHE_OTHER")
            }
        }
    }

    override fun isPackageCached(packageName: String): Boolean {
       return AppUtils.hasMatchingEntry(this,packageName)
    }

    override fun getPathsOf(pathName: String): MutableList<String> {
        return when (pathName) {
            "CACHE" -> {
                arrayListOf("CACHE_PHOTO","CACHE_FILE", "CACHE_OTHER")
            }
            "FILE" -> {
                arrayListOf("FILE_VIDEO","FILE_OTHER")
            }
            else -> {
                ArrayList()
            }
        }
    }

    override fun getAllPaths(): MutableList<String> {
        return arrayListOf("CACHE","FILE")
    }

}
