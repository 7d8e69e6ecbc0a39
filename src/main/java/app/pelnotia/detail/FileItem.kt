/*
 * Holds one item row of the cleaning list: a package name, two counts, a total size and a type.
 * PelnoTiaFragment sets the type to 3 for rows under the strategy's title step and to 1 otherwise.
 * equals and hashCode use all five fields, so two rows with the same values match, and toString
 * joins the same fields into text.
 */
package app.pelnotia.detail

import app.core.TextDecoder as StringDecoder

class FileItem(
    val pkgName: String, val fileCount: Int, val dirCount: Int, val totalSize: Long, var type: Int
) : TaskInfo(pkgName, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileItem) return false

        if (this.pkgName != other.pkgName) return false
        if (this.fileCount != other.fileCount) return false
        if (this.dirCount != other.dirCount) return false
        if (this.totalSize != other.totalSize) return false
        if (this.type != other.type) return false

        return true
    }

    /**
     * Uses the same five fields as equals and the usual 31-multiplier mix. Because type is a var,
     * changing it alters the hash, so a FileItem should not be changed while it is a key in a
     * hash-based collection.
     */
    override fun hashCode(): Int {
        var result = pkgName.hashCode()
        result = 31 * result + fileCount
        result = 31 * result + dirCount
        result = 31 * result + totalSize.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return buildString {
            append(StringDecoder.decode(""))
            append(pkgName)
            append("")
            append(fileCount)
            append(StringDecoder.decode(""))
            append(dirCount)
            append(StringDecoder.decode(""))
            append(totalSize)
            append(StringDecoder.decode(""))
            append(type)
            append(')')
        }
    }
}
