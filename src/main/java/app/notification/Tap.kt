package app.notification

/** The names NotificationHelper.kt gives the eleven card kinds (same ordinals as the builders' switch). */
object Tap {
    @JvmField val ADS = NotifyKind.BOOST_NOW
    @JvmField val CHECK = NotifyKind.CPU_COOLER
    @JvmField val REMINDER = NotifyKind.MEMORY_BOOST
    @JvmField val START = NotifyKind.JUNK_CLEANER
    @JvmField val NOTIFICATION = NotifyKind.ANTI_THEFT
    @JvmField val MEMBERS_ONLY = NotifyKind.BATTERY_OPTIMIZER
    @JvmField val FRIEND_REQUESTS = NotifyKind.BATTERY_STATS
    @JvmField val DEVICE = NotifyKind.APP_LOCK
    @JvmField val BOOK = NotifyKind.VPN_PROTECTION
    @JvmField val DEFAULT = NotifyKind.IP_CHANGER
    @JvmField val REWARD = NotifyKind.INSTALL_MONITOR
}
