package app.clean

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import app.cache.task.CleanRuleLoader
import app.cache2.ScanReporter
import app.cleaner.CacheController
import app.cleaner.CacheSettings
import app.cleaner.CleanupManager
import app.filter.ApkFilter
import app.mireria.JunkCleaner
import app.scan3.DirWalker
import app.scan3.ScanBean
import app.storage.model.CacheItem
import app.util2.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class JunkScanCleanTest {

    private val app = RuntimeEnvironment.getApplication()
    private val root: File = Environment.getExternalStorageDirectory()

    private fun write(path: String, size: Int) = File(root, path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(size))
    }

    private fun scan(): Long {
        var total = -1L
        val listener = object : CacheController {
            override fun setMaxSize(size: Long) {}
            override fun setCachePath(path: String) {}
            override fun setPriority(priority: Int) {}
            override fun setCleanable(size: Long, immediate: Boolean) { total = size }
            override fun setExpiry(ttl: Long) {}
            override fun reset() {}
        }
        CacheCleaner.getInstance().progressCounter.listeners.add(listener)
        CleanupManager.startClean(app, 0L)
        val end = System.currentTimeMillis() + 60_000
        while (total < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        CacheCleaner.getInstance().progressCounter.listeners.remove(listener)
        return total
    }

    private fun paths(items: Collection<CacheItem>) = items.map { it.sourceType }

    @Test
    fun scanListsRuleCacheApkBigFileAndPhotoAndCleanDeletesOnlyTheChecked() {
        AppUtils.globalApp = app
        CleanRuleLoader.cachedInstance = null // the loader keeps the first context it was given
        // The big-file switch on (the remote-config default), memory cooldown off.
        AppUtils.helper = object : CacheSettings {
            override fun setLimit(limitBytes: Long) {}
            override fun isReady() = false
            override fun getName() = ""
            override fun isEnabled() = true
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.facebook.katana"
            applicationInfo = ApplicationInfo().apply { packageName = "com.facebook.katana" }
        })
        // A folder named by a rule of the shipped clean.iso, the generic <pkg>/cache rule, an
        // APK, a big document, a screenshot and a file no rule or filter claims.
        val video = write("Android/data/com.facebook.katana/files/video-cache/v1.tmp", 3000)
        val cache = write("Android/data/com.facebook.katana/cache/c1.tmp", 700)
        val apk = write("Download/old.apk", 2000)
        val pdf = write("Documents/report.pdf", 6 * 1024 * 1024)
        val shot = write("DCIM/Screenshots/s1.png", 1500)
        val keep = write("Documents/notes.txt", 100)

        val total = scan()

        val appFiles = JunkCleaner.appCacheCategory.getItems("com.facebook.katana")
        assertEquals(setOf(video.parentFile!!.absolutePath, cache.parentFile!!.absolutePath), paths(appFiles).toSet())
        assertEquals(3700L, JunkCleaner.getCategorySize("CLEANALL_APPCACHE_VIRTUAL"))
        assertEquals(listOf(apk.absolutePath), paths(JunkCleaner.apkCategory.items))
        assertEquals(listOf(pdf.absolutePath), paths(JunkCleaner.bigFileCategory.items))
        assertEquals(listOf(shot.absolutePath), paths(JunkCleaner.screenshotCategory.items))
        // app cache + apk + big file, the big file counted once (the memory figure needs its switch)
        assertEquals(3700L + 2000L + 6L * 1024 * 1024, total)

        // The user keeps the app cache and the APK checked and unchecks the big file.
        val checked = ConcurrentLinkedQueue<CacheItem>(JunkCleaner.appCacheCategory.items)
        checked.addAll(JunkCleaner.apkCategory.items)
        CacheCleaner.getInstance().pendingQueue = checked
        TimedCacheClear(CacheCleaner.getInstance(), app, {}, 0L).clean()

        assertFalse(video.exists())
        assertFalse(cache.exists())
        assertFalse(apk.exists())
        assertTrue(pdf.exists())
        assertTrue(shot.exists())
        assertTrue(keep.exists())
    }

    @Test
    fun fileCheckersWaitWhileAFolderIsStillBeingListed() {
        AppUtils.globalApp = app
        val apk = write("Download/late.apk", 2000)
        val walker = DirWalker().apply { dirsRunning = true; filesRunning = true }
        val checker = thread {
            DirWalker.scanFiles(walker, listOf(ApkFilter()), ScanReporter(CacheCleaner.getInstance().progressCounter, app))
        }
        // The folder side lists one large folder for longer than a file checker's poll.
        Thread.sleep(3L * walker.pollTimeoutMs)
        walker.fileQueue.put(ScanBean("CLEANALL", "", apk, 1))
        walker.dirsRunning = false
        checker.join(10_000)
        assertTrue(apk.absolutePath in paths(JunkCleaner.apkCategory.items))
    }
}
