package app.stats

import app.receiver2.AppInfo

/** The figure the progress notice shows: memory in use, percent. */
object StatsHolder {
    @JvmStatic
    val percent: Int
        get() = AppInfo.percent
}
