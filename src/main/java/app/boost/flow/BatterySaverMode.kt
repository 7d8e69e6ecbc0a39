package app.boost.flow

/** Where the battery saver was opened from. */
enum class BatterySaverMode {
    DEFAULT, TOOLBAR, QUICK_TOOL, NOTICE, PUSH, NOTIFICATION
}
