package com.quaravik.android.result

import app.cache.CacheManager

/**
 * Marks a feature as used, so the recommendation popup leaves it alone for a while: the feature's
 * "last used" time in CacheManager.
 */
object UsageRecorder {
    @JvmStatic
    fun markUsed(key: String, used: Boolean) {
        if (used) {
            CacheManager.refresh(key)
        }
    }
}
