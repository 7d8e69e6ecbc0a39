/*
 * Holds one cleanable entry's key, integer title, size and state, with value equality: two entries
 * are equal exactly when all four fields match.
 */
package app.pelnotia.detail

import app.core.TextDecoder

class CleanItem(
    val key: String,
    val title: Int,
    val size: Long,
    var state: Int
) : TaskInfo(key, state) {
    override fun toString(): String {
        return TextDecoder.decode("") + key + "" + title + TextDecoder.decode("") + size +
            TextDecoder.decode("") + state + ')'
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is CleanItem -> return false
        }
        if (key != other.key) return false
        if (title != other.title) return false
        if (size != other.size) return false
        if (state != other.state) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the four fields with multiplier 31, in the same order equals compares them, so
        // equal items always hash alike.
        return ((key.hashCode() * 31 + title.hashCode()) * 31 + size.hashCode()) * 31 + state.hashCode()
    }
}
