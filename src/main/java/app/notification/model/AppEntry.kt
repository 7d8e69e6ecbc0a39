/*
 * An app's uid and package name, with a mutable checked flag.
 */
package app.notification.model

data class AppEntry(
    val uid: Int,
    val packageName: String,
    var checked: Boolean = false
)
