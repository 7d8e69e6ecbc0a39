/*
 * Holds a key and value pair whose equality and hash both depend on the two fields, so instances
 * with the same key and value match as set members or map keys.
 */
package app.analytics.firebase

import app.core.TextDecoder
import app.util.text.StringUtils

class ConfigKey(
    val key: String,
    val value: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ConfigKey) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // Mixes the two hashes with multiplier 31, so pairs that are equal always hash alike.
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        var result = kotlin.text.StringBuilder()
        result.append(TextDecoder.decodeString(""))
        StringUtils.appendStringAndDecoded(result, key, "")
        return result.append(value).append(")").toString()
    }

}
