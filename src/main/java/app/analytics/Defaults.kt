/*
 * Decodes one string the first time the object is accessed and discards the result.
 */
package app.analytics

import app.core.TextDecoder

object Defaults {

    init {
        TextDecoder.decodeString("")
    }

}
