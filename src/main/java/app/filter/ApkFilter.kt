/*
 * Selects files ending in ".apk" for the CLEANALL_APK tag, case-sensitively, with no size limit.
 */
package app.filter

import java.io.File

class ApkFilter : CleanPolicy {
    override fun getTag() = "CLEANALL_APK"

    override fun matches(name: String, size: Long): Boolean {
        return name.endsWith(".apk")
    }

    override fun canDelete(file: File): Boolean {
        return file.name.endsWith(".apk")
    }
}
