/*
 * Holds a mutable size, type and path, exposed to Java as plain fields.
 */
package app.peltemex.model

class IgnoreEntry() {
    companion object {
    }

    @JvmField
    var size = 0L
    @JvmField
    var type = 0
    @JvmField
    var path = ""
}
