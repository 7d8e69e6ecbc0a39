package com.quaravik.android.antivirus

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.scan.BvHost
import app.scan.IgnoreStore
import app.history.db.RecordEntity
import app.scan.ScanContext
import app.scan2.ScanManager
import com.ap.use.model.ScanInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AntivirusScanTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var store: IgnoreStore

    @Before
    fun setUp() {
        installApp(LISTED, "Sms Helper")
        installApp("com.example.notes", "Notes")
        BvHost.install(app)
        store = IgnoreStore.install()
        ScanManager.scanning = false
    }

    @After
    fun tearDown() = IgnoreStore.uninstall()

    private fun installApp(pkg: String, label: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
    }

    /**
     * The quick scan as the scan screen starts it and follows it (the screen itself cannot be inflated here:
     * its progress bar parses hidden default colours), going on at each stage as the screen does.
     */
    private fun quickScan(): List<ScanInfo> = scan(setOf(ScanContext.CREATED, ScanContext.RESET)) {
        ScanManager.startFullScan(false, it)
    }

    /** The full scan of the apps and of the APK files under [folder], as its screen (ProgressFragment) follows it. */
    private fun fullScan(folder: File): List<ScanInfo> =
        scan(setOf(ScanContext.IDLE, ScanContext.COMPLETED, ScanContext.RESET)) {
            ScanManager.startDeepScan(false, it, folder.absolutePath)
        }

    private fun scan(goesOn: Set<ScanContext>, start: (ScanManager.ScanListener) -> Unit): List<ScanInfo> {
        var results: List<ScanInfo>? = null
        start(object : ScanManager.ScanListener {
            override fun onResults(scanResults: List<ScanInfo>) { results = scanResults }
            override fun onFinished() {}
            override fun onError(code: Int, message: String) {}
            override fun showMessage(context: ScanContext, message: String?, progress: Int?, onFinish: () -> Unit) {}
            override fun showDialog(context: ScanContext, onFinish: () -> Unit) {
                // the screens go on for these stages only
                if (context in goesOn) onFinish()
            }
        })
        BvHost.runUntil { results != null }
        return results!!
    }

    @Test
    fun quickScanReportsTheListedAppAsTheOnlyThreat() {
        val threats = quickScan()
        assertEquals(listOf(LISTED), threats.map { it.packageName })
        assertEquals("Android.Trojan.SmsFraud", threats[0].riskInfo.name)
    }

    @Test
    fun anIgnoredAppIsNotReportedAgain() {
        // the row the result screen's "Ignore" writes
        store.records[LISTED] = RecordEntity(LISTED, 1, "Sms Helper", 1, "1.0", 2048, "Sends premium-rate text messages")
        assertTrue(quickScan().isEmpty())
    }

    @Test
    fun fullScanAlsoFindsAThreatApkOnStorage() {
        val folder = File(app.getExternalFilesDir(null), "Download").apply { mkdirs() }
        val apk = File(folder, "free-game.apk").apply { writeText(EICAR) }
        File(folder, "notes.apk").writeText("not a threat")
        val threats = fullScan(folder)
        assertEquals(listOf(LISTED, apk.absolutePath), threats.map { if (it.isInstalled) it.packageName else it.filePath })
    }

    companion object {
        const val EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}${'$'}EICAR-STANDARD-ANTIVIRUS-TEST-FILE!${'$'}H+H*"
        const val LISTED = "com.sample.threat.smsfraud"
    }
}
