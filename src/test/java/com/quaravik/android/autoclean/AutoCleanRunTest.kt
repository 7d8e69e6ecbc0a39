package com.quaravik.android.autoclean

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import app.analytics.firebase.AppUtils
import app.base.ActivityRoutes
import app.billing.BillingManager
import app.billing.PackageChecker
import app.ixnevio.AutoCleanScheduler
import app.notification.IntentFactory
import app.notification.NotificationIds
import com.quaravik.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import java.time.Duration

/** A premium user's scheduled clean (its own JVM: the purchase and the stored times stay for the process). */
@RunWith(RobolectricTestRunner::class)
class AutoCleanRunTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var store: RecordStore

    @Before
    fun setUp() {
        store = startAutoCleanHost(app)
    }

    // what the Play Store broadcasts to the billing client when a purchase is completed
    private fun buyPremium() {
        BillingManager.startConnection { }
        shadowOf(Looper.getMainLooper()).idle()
        val json = """{"orderId":"GPA.1","packageName":"com.quaravik.android","productId":"premium",""" +
            """"purchaseTime":1,"purchaseState":0,"purchaseToken":"token-0","acknowledged":true}"""
        app.sendBroadcast(Intent("com.android.vending.billing.PURCHASES_UPDATED")
            .putExtra("RESPONSE_CODE", 0)
            .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", arrayListOf(json))
            .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", arrayListOf("signature")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PackageChecker.instance.isTrustedChannel())
    }

    private fun runLooperUntil(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The alarm service is looked up by a hidden name; the test answers that name with the alarm service. */
    private fun alarmManager(): AlarmManager {
        val alarms = app.getSystemService(AlarmManager::class.java)
        Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService("", alarms)
        return alarms
    }

    private fun autoCleanNotification() =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(NotificationIds.AUTO_CLEAN.id)

    @Test
    fun premiumAlarmCleansJunkRecordsTheSizeAndNotifies() {
        alarmManager() // the purchase itself schedules the alarms (App's ChangeObserver)
        buyPremium()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.facebook.katana"
            applicationInfo = ApplicationInfo().apply { packageName = "com.facebook.katana" }
        })
        val video = writeExternal("Android/data/com.facebook.katana/files/video-cache/v1.tmp", 3000)
        val cache = writeExternal("Android/data/com.facebook.katana/cache/c1.tmp", 700)
        val apk = writeExternal("Download/old.apk", 2000)
        val keep = writeExternal("Documents/notes.txt", 100)

        // the alarm's broadcast reaches the receiver
        val alarms = shadowOf(alarmManager())
        AutoCleanScheduler.scheduleAlarms()
        AutoCleanReceiver().onReceive(app, shadowOf(alarms.scheduledAlarms[0].operation).savedIntent)
        runLooperUntil(60_000) { store.cleans.isNotEmpty() }

        assertFalse(video.exists())
        assertFalse(cache.exists())
        assertFalse(apk.exists())
        assertTrue(keep.exists())
        assertEquals(1, store.cleans.size)
        assertEquals(3000L + 700L + 2000L, store.cleans[0].id)
        // the notification tells the size and opens the app on the auto-clean route
        val notification = autoCleanNotification()
        assertEquals(app.getString(R.string.backup, AppUtils.formatFileSize(5700L)),
            notification.extras.getCharSequence("android.text").toString())
        assertEquals(ActivityRoutes.AUTO_CLEAN, IntentFactory.extract(shadowOf(notification.contentIntent).savedIntent))
    }
}
