package app.receiver2

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.analytics.firebase.AppUtils
import app.analytics.firebase.getStorageUsedPercent

/** The device state the screens show; the battery level is the BatteryManager capacity in percent. */
object AppInfo {
    val batteryLevel: Int
        get() = BatteryMonitor.instance.readBatteryLevel()

    @JvmStatic
    val instance: AppInfo
        get() = this

    /** Other apps running now (processes of other packages). */
    @JvmStatic
    val count: Int
        get() {
            val app = AppUtils.getApplication()
            val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            return am.runningAppProcesses.orEmpty().count { p -> p.pkgList.orEmpty().none { it == app.packageName } }
        }

    /** Memory in use, percent of the total. */
    @JvmStatic
    val percent: Int
        get() {
            val am = AppUtils.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val info = ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
            return if (info.totalMem <= 0) 0 else ((info.totalMem - info.availMem) * 100 / info.totalMem).toInt()
        }

    @JvmStatic
    val level: Int
        get() = percent

    val value: Int
        get() = percent

    /** Storage in use, percent of the total. */
    @JvmStatic
    val usedPercent: Int
        get() = getStorageUsedPercent()

    /** Told the current [level] (the live wallpaper's ball). */
    interface SizeListener {
        fun onSizeChanged(level: Int)
    }

    private val sizeListeners = java.util.concurrent.CopyOnWriteArrayList<SizeListener>()

    /** Message 1 reads [level] again and tells every [SizeListener]. */
    @JvmStatic
    val handler: Handler by lazy {
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 1) {
                val current = level
                sizeListeners.forEach { it.onSizeChanged(current) }
            }
            true
        }
    }

    fun addSizeListener(listener: SizeListener) {
        sizeListeners.addIfAbsent(listener)
        handler.sendEmptyMessage(1)
    }

    fun removeSizeListener(listener: SizeListener) {
        sizeListeners.remove(listener)
    }
}
