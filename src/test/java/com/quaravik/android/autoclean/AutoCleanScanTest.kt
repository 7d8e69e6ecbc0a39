package com.quaravik.android.autoclean

import android.app.NotificationManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.analytics.firebase.AppUtils
import app.base.ActivityRoutes
import app.ixnevio.AutoCleanScheduler
import app.notification.IntentFactory
import app.notification.NotificationIds
import app.scan.BvHost
import app.scan.IgnoreStore
import app.scan2.ScanManager
import com.quaravik.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** The scheduled virus scan (its own JVM: the stored run time stays for the process). */
@RunWith(RobolectricTestRunner::class)
class AutoCleanScanTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var store: RecordStore

    @Before
    fun setUp() {
        AppUtils.setApplication(app)
        // as on a device, the user has an external storage volume (the start-up work's storage-permission check reads it)
        ShadowEnvironment.addExternalDir("external")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = THREAT
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply { packageName = THREAT; nonLocalizedLabel = "Sms Helper" }
        })
        BvHost.install(app)
        IgnoreStore.install()
        ScanManager.scanning = false
        store = RecordStore.install()
    }

    @After
    fun tearDown() = IgnoreStore.uninstall()

    @Test
    fun scanRecordsTheThreatCountAndNotifiesOnTheAutoScanRoute() {
        AutoCleanScheduler.runAutoScan()
        BvHost.runUntil(30_000) { store.scans.isNotEmpty() }

        assertEquals(1, store.scans.size)
        assertEquals(1, store.scans[0].state)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification(NotificationIds.AUTO_SCAN.id)
        assertEquals(app.getString(R.string.videos), notification.extras.getCharSequence("android.text").toString())
        assertEquals(ActivityRoutes.AUTO_SCAN, IntentFactory.extract(shadowOf(notification.contentIntent).savedIntent))
    }

    companion object {
        // a package of the engine stand-in's shipped list (src/main/assets/bv/signatures.txt)
        const val THREAT = "com.sample.threat.smsfraud"
    }
}
