package app.core

/** `"".decodeString()` as callers write it: the same as [TextDecoder.decodeString]. */
fun String.decodeString(): String = TextDecoder.decodeString(this)
