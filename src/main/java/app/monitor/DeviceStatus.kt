package app.monitor

import app.receiver2.AppInfo

/** The figure the scene notice shows: memory in use, percent. */
object DeviceStatus {
    @JvmStatic
    fun currentValue(): Int = AppInfo.percent
}
