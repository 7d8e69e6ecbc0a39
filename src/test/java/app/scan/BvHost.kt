package app.scan

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.bv.BvService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The host's part for the antivirus engine, as Android does it on a device: the engine service the manifest
 * declares (process ":bv") is created, its binder is handed to bindService, and its process is running.
 */
object BvHost {
    fun install(app: Application) {
        val intent = Intent(app, BvService::class.java)
        val binder = Robolectric.buildService(BvService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BvService::class.java), binder)
        val manager = app.getSystemService(ActivityManager::class.java)
        shadowOf(manager).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, 1, null),
            ActivityManager.RunningAppProcessInfo(app.packageName + ":bv", 2, null)
        ))
        ScanServiceManager.appContext = app
    }

    /**
     * Runs the main looper, 50 ms of its clock at a time, until [done] holds (the engine answers from its own
     * thread; the screens animate and post delayed steps).
     */
    fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
        }
    }
}
