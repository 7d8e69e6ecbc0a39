/*
 * Cache rule for one messaging package that classifies a path by type, status and name into a
 * CACHE or FILE group and a subcategory, with getPathsOf and getAllPaths listing the group and
 * subcategory names.
 */
package app.cache.rules

import app.classify.ClassifyPair
import app.clean.CacheCleaner
import app.util2.AppUtils

class WhatsPelnoTiaRule:CacheDataSource{
    override fun getPackages(): MutableList<String> {
        return arrayListOf("com.whatsapp")
    }

    override fun getPaths(pathName: String, type: Int, status: Int):ClassifyPair {
        // Name-based cache categories apply only when type is not 1 and CacheCleaner marks the
        // status as protected; otherwise the name is ignored.
        if (type != 1) {
            if (CacheCleaner.isProtectedType(status)) {
                when (pathName) {
                    "Thumbnails", "Image Cache" -> {
                        return ClassifyPair("CACHE","CACHE_IMG")
                    }
                    "Video Messages", "Voice Unsent" -> {
                        return ClassifyPair("CACHE","CACHE_VIDEO")
                    }
                    else -> {
                        return ClassifyPair("CACHE","CACHE_OTHER")
                    }
                }
            }
        }
        // These status checks run only when the cache branch did not return, that is, for type 1
        // or for an unprotected status.
        if (status == 129) {
            return ClassifyPair("FILE","FILE_VIDEO")
        }
        if (status == 133) {
            return ClassifyPair("FILE","FILE_IMG")
        }

        return ClassifyPair("CACHE","FILE_OTHER")
    }

    override fun isPackageCached(packageName: String): Boolean {
        return AppUtils.hasMatchingEntry(this,packageName)
    }

    override fun getPathsOf(pathName: String): MutableList<String> {
        return when (pathName) {
            "CACHE" -> {
                arrayListOf("CACHE_IMG","CACHE_VIDEO", "CACHE_OTHER")
            }
            "FILE" -> {
                arrayListOf("FILE_IMG","FILE_OTHER","FILE_VIDEO")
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
