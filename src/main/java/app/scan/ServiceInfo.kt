package app.scan

/**
 * Credentials handed to the engine service when it is bound.
 */
data class ServiceInfo(
    val key: String?,
    val token: String?,
    val secret: String?,
    val extra: String?
)
