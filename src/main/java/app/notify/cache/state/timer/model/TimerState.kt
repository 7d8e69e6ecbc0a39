package app.notify.cache.state.timer.model

/** Where the home screen's timer (TimerViewModel) stands. */
enum class TimerState {
    INITIAL, RUNNING, STOPPED
}
