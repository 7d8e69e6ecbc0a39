/*
 * Tags png, webp, jpeg, jpg and gif files as IMG by name suffix alone, ignoring size. The checks
 * are case-sensitive, so a name ending in ".PNG" does not match.
 */
package app.filter

import java.io.File

class ImageFilter : CleanPolicy {
    override fun getTag() = "IMG"

    override fun matches(name: String, size: Long): Boolean {
        return name.endsWith(".png") || name.endsWith(".webp") ||
                name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".gif")
    }

    override fun canDelete(file: File): Boolean {
        val name = file.name
        return name.endsWith(".png") || name.endsWith(".webp") ||
                name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".gif")
    }
}
