/*
 * Flags text, Word, Excel, PowerPoint and PDF files over 5000000 bytes under CLEANALL_BIGFILE.
 * matches relies on the size it is given, while canDelete reads the file's length on disk.
 */
package app.filter

import java.io.File

class BigFileFilter : CleanPolicy {
    override fun getTag() = "CLEANALL_BIGFILE"

    override fun matches(name: String, size: Long): Boolean {
        if (name.endsWith(".txt") || name.endsWith(".doc") || name.endsWith(".docx") ||
            name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".ppt") ||
            name.endsWith(".pptx") || name.endsWith(".pdf")
        ) {
            // The comparison is strict, so a file of exactly 5000000 bytes is not matched.
            return size > 5000000L
        }
        return false
    }

    override fun canDelete(file: File): Boolean {
        val name = file.name
        if (name.endsWith(".txt") || name.endsWith(".doc") || name.endsWith(".docx") ||
            name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".ppt") ||
            name.endsWith(".pptx") || name.endsWith(".pdf")
        ) {
            return file.length() > 5000000L
        }
        return false
    }
}
