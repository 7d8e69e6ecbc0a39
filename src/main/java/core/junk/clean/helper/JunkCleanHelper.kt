package core.junk.clean.helper

import app.cleaner.CacheSettings
import app.util2.AppUtils

/**
 * The junk-clean switches (big files, memory cooldown): the engine's settings helper.
 */
object JunkCleanHelper {
    @JvmStatic
    fun getHelper(): CacheSettings = AppUtils.helper
}
