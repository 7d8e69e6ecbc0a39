package app.cache.rules

import org.junit.Assert.assertEquals
import org.junit.Test

/** How the two social-app rules sort a found folder (its description, 0 cache / 1 file list, cleanPro). */
class SocialCleanRulesTest {

    private fun CacheDataSource.sub(desc: String, list: Int, cleanPro: Int) = getPaths(desc, list, cleanPro).subtype

    @Test
    fun whatsAppSortsCacheByNameAndReceivedMediaByCleanPro() {
        val rule = WhatsPelnoTiaRule()
        assertEquals("CACHE_IMG", rule.sub("Thumbnails", 0, 1))
        assertEquals("CACHE_IMG", rule.sub("Image Cache", 0, 136))
        assertEquals("CACHE_VIDEO", rule.sub("Voice Unsent", 0, 2))
        assertEquals("CACHE_OTHER", rule.sub("Cache", 0, 1))
        assertEquals("FILE_IMG", rule.sub("WhatsApp Images", 1, 133))
        assertEquals("FILE_VIDEO", rule.sub("WhatsApp Video", 1, 129))
        assertEquals("FILE_OTHER", rule.sub("WhatsApp Documents", 1, 3))
        // A cache-list item whose cleanPro is not a cache one is still sorted by its cleanPro.
        assertEquals("FILE_VIDEO", rule.sub("Thumbnails", 0, 129))
        // Every subtype it gives has a bucket in its lists.
        assertEquals(listOf("CACHE_IMG", "CACHE_VIDEO", "CACHE_OTHER", "FILE_IMG", "FILE_OTHER", "FILE_VIDEO"),
            rule.getAllPaths().flatMap { rule.getPathsOf(it) })
    }

    @Test
    fun tikTokSortsFilesByDescriptionAndCacheByKind() {
        val rule = TikTokCleanRule()
        assertEquals("FILE_VIDEO", rule.sub("FILE_VIDEO", 1, 3))
        assertEquals("FILE_OTHER", rule.sub("Exported Videos", 1, 3))
        assertEquals("CACHE_PHOTO", rule.sub("CACHE_IMG", 0, 1))
        assertEquals("CACHE_FILE", rule.sub("Temporary Files", 0, 1))
        assertEquals("CACHE_FILE", rule.sub("Log", 0, 1))
        assertEquals("CACHE_OTHER", rule.sub("VIDEO", 0, 1))
        assertEquals(listOf("CACHE_PHOTO", "CACHE_FILE", "CACHE_OTHER", "FILE_VIDEO", "FILE_OTHER"),
            rule.getAllPaths().flatMap { rule.getPathsOf(it) })
        assertEquals(listOf("com.ss.android.ugc.trill", "com.zhiliaoapp.musically"), rule.getPackages())
    }
}
