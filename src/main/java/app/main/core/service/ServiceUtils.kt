package app.main.core.service

import app.base.Prefs
import app.core.TextDecoder

object ServiceUtils {
    // The "auto operation" permission can't be queried: the authority screen saves this flag
    // (AuthorityManagementActivity, same key) once the user confirms it was granted in the system settings
    @JvmStatic
    fun isIxneVioEnabled(): Boolean = Prefs.getBoolean(TextDecoder.decodeObfuscated(""), false)
}
