package app.receiver2

/** The device state the screens show; the battery level is the BatteryManager capacity in percent. */
object AppInfo {
    val batteryLevel: Int
        get() = BatteryMonitor.instance.readBatteryLevel()
}
