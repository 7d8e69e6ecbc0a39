package app.notification

/**
 * The status notification's state, one for the process (Kotlin callers use it as an object and pass it as a value;
 * this replaces ServiceState.java, a class with an INSTANCE whose fields were read as statics).
 */
object ServiceState {
    @JvmField @Volatile var active: Boolean = false
    @JvmField @Volatile var current: PendingTask? = null
    @JvmField @Volatile var count: Int = 0
    @JvmField @Volatile var enabled: Boolean = false

    /** The state the running service builds its notification from. */
    @JvmStatic
    val RUNNING: ServiceState
        get() = this
}
