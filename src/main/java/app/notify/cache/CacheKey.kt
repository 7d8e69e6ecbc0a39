package app.notify.cache

/** The key a TimedKey carries: which timer event it stamps. */
interface CacheKey

/** The timer events TimerViewModel posts: the timer started, the cached ad is ready. */
enum class TimerEvent : CacheKey {
    STARTED, READY
}
