/*
 * Reads remote config values whose keys are built by adding a decoded suffix to a package name or
 * another name. The switch and the two list checks return booleans, and buildName returns a
 * string.
 */
package app.report

import app.analytics.firebase.RemoteConfigHelper
import app.core.TextDecoder as StringDecoder

class StringTable {

    companion object Resolver {
        /** The companion under the name the Java callers use. */
        @JvmField
        val resolver = this

        fun isEnabled(): Boolean {
            return RemoteConfigHelper.getInstance().getBoolean (StringDecoder.decodeString(""))
        }

        /**
         * The blacklist and whitelist checks each build a key from the package name, so every
         * package has its own flag.
         */
        fun isBlacklisted(pkg: String): Boolean {
            val item = pkg + StringDecoder.decodeString("")
            return RemoteConfigHelper.getInstance().getBoolean(item)
        }

        fun isWhitelisted(pkg: String): Boolean {
            val item = pkg + StringDecoder.decodeString("")
            return RemoteConfigHelper.getInstance().getBoolean (item)
        }

        /**
         * Index 1 and index 2 each pick their own suffix. Any other index, including 0 and
         * negative values, uses the else suffix.
         */
        fun buildName(index: Int, name: String): String {
            val item = when(index) {
                1 -> {
                    name + StringDecoder.decodeString("")
                }
                2 -> {
                    name + StringDecoder.decodeString("")
                }
                else -> {
                    name + StringDecoder.decodeString("")
                }
            }
            return RemoteConfigHelper.getInstance().getString (item)
        }
    }
}
