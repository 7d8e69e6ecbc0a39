package app.notification

/**
 * Alert the status notification shows; the names are stored and read back with valueOf.
 * a running apps / memory, b safety (battery, storage), c notify, d none.
 */
enum class PendingTask {
    a, b, c, d
}
