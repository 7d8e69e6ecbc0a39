package app.permission

/**
 * Steps of a storage-permission request that the screens log: the request shown, then the user's answer.
 * The screens name the same steps differently; each name is one of the three constants.
 */
enum class LogLevel {
    SUCCESS, INFO, WARNING;

    companion object {
        /** the request is shown */
        val DEFAULT = SUCCESS
        val USER_RIGHT = SUCCESS
        /** the user agreed */
        val USER_RETRY = INFO
        /** the user declined */
        val USER_OTHER = WARNING
    }
}
