package app.notification

/** Why the status notification is refreshed. */
enum class RefreshSource {
    DEFAULT, INITIAL, UPDATE, EVENT, PERIODIC, BACKGROUND
}
