package app.notice

/** Set once a pending reminder record has been handled; the next check may run. */
object ReminderGate {
    @JvmField
    @Volatile
    var idle = true
}
