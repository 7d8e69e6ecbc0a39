package app.pelnotia.detail

/**
 * The app a PelnoTia screen cleans; passed as a Serializable extra and fragment argument.
 * The home tiles name the two values APPS / APPS_SECOND, the fragments PERMISSION / CACHE:
 * PERMISSION = WhatsApp (PermissionResources, 3+3 rows), CACHE = TikTok (CacheCleanStrategy, 3+2 rows).
 */
enum class CleanCategory {
    PERMISSION,
    CACHE;

    companion object {
        @JvmField val APPS = PERMISSION
        @JvmField val APPS_SECOND = CACHE
    }
}
