package app.running.list

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.core.TextDecoder

class SystemAppChecker private constructor() {
    // Substrings matched against the package name
    val packageNameParts = arrayOf(
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
    )

    // Package names matched exactly
    val packageNames = arrayOf(
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
        TextDecoder.decodeString(""),
    )

    /**
     * Classifies an app as system or other.
     * @param packageInfo PackageInfo of the app
     * @return AppCategory (SYSTEM_FLAG, SYSTEM_PACKAGE, or OTHER)
     */
    fun classify(packageInfo: PackageInfo): AppCategory {
        return try {
            // Check system flag
            val applicationInfo = packageInfo.applicationInfo
            val flags = applicationInfo.flags
            val isSystemFlag = (flags and ApplicationInfo.FLAG_SYSTEM) == 1

            if (isSystemFlag) {
                AppCategory.SYSTEM_FLAG
            } else {
                // Check package name parts
                val isSystemPrefix = packageNameParts.any { prefix ->
                    packageInfo.packageName.contains(prefix)
                }

                // Check known package names
                val isKnownSystemPackage = packageNames.contains(packageInfo.packageName)

                when {
                    isSystemPrefix -> AppCategory.SYSTEM_PACKAGE
                    isKnownSystemPackage -> AppCategory.SYSTEM_PACKAGE
                    else -> AppCategory.OTHER
                }
            }
        } catch (e: Throwable) {
            // Fallback to OTHER on error
            AppCategory.OTHER
        }
    }

    companion object {
        /** Singleton instance. */
        private var instance: SystemAppChecker? = null

        /** Gets or creates singleton instance. */
        fun getInstance(): SystemAppChecker {
            return instance ?: synchronized(SystemAppChecker::class.java) {
                instance ?: SystemAppChecker().also { instance = it }
            }
        }
    }
}
