package com.quaravik.android.clean.pelnotia

import android.os.Environment
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.cache.path.PathInfo
import app.cache.rules.WhatsPelnoTiaRule
import app.cache.task.CleanRuleLoader
import app.cache2.CacheCleaner
import app.mireria.JunkCleaner
import app.pelnotia.detail.CleanCategory
import app.pelnotia.detail.PelnoTiaFragment
import app.task.FileScanTask
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.model.LottieCompositionCache
import com.quaravik.android.App
import com.quaravik.android.R
import com.quaravik.android.result.ResultActivity
import com.quaravik.android.start.installManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PelnoTiaFlowTest {

    private val app = RuntimeEnvironment.getApplication()
    private val root: File = Environment.getExternalStorageDirectory()

    private fun write(path: String, size: Int) = File(root, path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(size))
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun whatsAppTileScansSizesByCategoryCleansTheChosenOnesAndOpensTheResult() {
        installManifestProviders(app) // Firebase, as the process start does
        // The scan and countdown animations are assets whose names are hidden strings (they decode to ""):
        // an empty animation stands under that name, or Lottie throws on the missing asset.
        LottieCompositionCache.getInstance().put("asset_",
            LottieCompositionFactory.fromJsonStringSync("""{"v":"5.5.2","fr":30,"ip":0,"op":30,"w":10,"h":10,"layers":[]}""", null).value)
        // The status notification (another job, switched off by the user here) stays out of this flow.
        (app as App).notificationWidgetEnabled = false
        CleanRuleLoader.cachedInstance = null // the loader keeps the first context it was given
        val wa = "Android/media/com.whatsapp/WhatsApp"
        val image = write("$wa/Media/WhatsApp Images/IMG-1.jpg", 4000)
        val oldImage = write("WhatsApp/Media/WhatsApp Images/IMG-0.jpg", 1000)
        val video = write("$wa/Media/WhatsApp Video/VID-1.mp4", 9000)
        val thumb = write("$wa/.Thumbs/t1", 300)
        val note = write("$wa/Media/WhatsApp Video Notes/n1.mp4", 700)
        val doc = write("$wa/Media/WhatsApp Documents/d.pdf", 1500)

        // The home tile's call.
        PelnoTiaActivity.start(app, CleanCategory.APPS, PelnoTiaActivity.Origin.DEFAULT)
        val activity = Robolectric.buildActivity(PelnoTiaActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) is PelnoTiaFragment }

        // The list: the CACHE and FILE steps with their 3 + 3 sub-categories.
        assertEquals(8, activity.findViewById<RecyclerView>(R.id.rv_app_clean).adapter!!.itemCount)
        val stats = activity.statistics
        assertEquals(5000L, stats.getPathSize("FILE_IMG"))
        assertEquals(9000L, stats.getPathSize("FILE_VIDEO"))
        assertEquals(1500L, stats.getPathSize("FILE_OTHER"))
        assertEquals(300L, stats.getPathSize("CACHE_IMG"))
        assertEquals(700L, stats.getPathSize("CACHE_VIDEO"))
        assertEquals(1000L, stats.getPackageSize("CACHE"))
        assertEquals(15500L, stats.getPackageSize("FILE"))
        assertEquals(16500L, stats.totalSize)

        // OK on the list with the images and the thumbnails chosen (the list's own keys are hidden strings).
        activity.listener.onSelectionChanged(5300L, listOf("FILE_IMG", "CACHE_IMG"))
        var next: String? = null
        waitFor {
            next = next ?: shadowOf(activity).nextStartedActivity?.component?.className
            next != null
        }
        assertEquals(ResultActivity::class.java.name, next)

        assertFalse(image.exists())
        assertFalse(oldImage.exists())
        assertFalse(thumb.exists())
        assertTrue(video.exists())
        assertTrue(note.exists())
        assertTrue(doc.exists())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFileRuleFindsTheNamedFileBelowItsFolders() {
        // A file-match rule (103) for WhatsApp/Logs/whatsapp.log, run on the storage root as the clean runs it.
        val log = write("WhatsApp/Logs/whatsapp.log", 800)
        val rule = PathInfo().apply { pathType = 103; subPaths = arrayListOf("whatsapp", "logs", "whatsapp.log"); cleanPro = 3 }
        FileScanTask(0, "com.whatsapp", root, rule, CacheCleaner(app, WhatsPelnoTiaRule())).run()
        assertEquals(listOf(log.absolutePath), JunkCleaner.appFileCategory.getItems("com.whatsapp").map { it.sourceType })
    }
}
