/*
 * Maps a name to the hex MD5 digest of its lowercased form plus a fixed suffix, caching each
 * result under the name as given.
 */
package app.hash

import app.nativelib.HexChars
import app.util2.AppUtils
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object NameHasher {

    @JvmField
    val cache = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun hashName(name: String): String {
        return cache.getOrPut(name) {
            val hex = AppUtils.md5((name.lowercase(Locale.US) + "booster").toByteArray())
            if (hex != null && hex.isNotEmpty()) {
                val chars = CharArray(hex.size * 2)
                for (i in hex.indices) {
                    val bucket = i * 2
                    // Each byte gives two digits, high nibble first; masking drops sign extension,
                    // so byte 0xAB gives indices 10 and 11.
                    chars[bucket + 0] = HexChars.DIGITS[(hex[i].toInt() and 0xF0).ushr(4)]
                    chars[bucket + 1] = HexChars.DIGITS[(hex[i].toInt() and 0xF)]
                }
                String(chars)
            } else ""
        }
    }
}
