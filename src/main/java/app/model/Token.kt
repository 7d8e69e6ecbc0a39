/*
 * Holds a key, its value and a timestamp as a mutable value object.
 */
package app.model

data class Token(
    @JvmField var key: String = "",
    @JvmField var value: String = "",
    @JvmField var timestamp: Long = 0L
)
