package app.clean.photo

/**
 * The four photo groups. The scanner, the groups page and the activity name them differently;
 * the aliases map each name set onto the same four groups, in the order of [PhotoSizeGroups]
 * (small, medium, large, huge).
 */
enum class GroupType {
    FIRST, RECENT, SECOND, OTHER;

    companion object {
        @JvmField val CACHE = FIRST
        @JvmField val SMALL = FIRST
        @JvmField val MEDIUM = RECENT
        @JvmField val SCREENSHOT = SECOND
        @JvmField val LARGE = SECOND
        @JvmField val PHOTO = OTHER
    }
}
