package app.running.list

/** Result of SystemAppChecker.classify(): only OTHER apps are listed. */
enum class AppCategory {
    SYSTEM_FLAG, SYSTEM_PACKAGE, OTHER
}
