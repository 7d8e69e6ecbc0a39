/*
 * Copies a bundled libun7zip.so from the app's lib directory into a private folder under filesDir
 * and loads it with Runtime.load. loadNativeLib drives the flow: it makes sure the folder exists,
 * re-extracts through extractLib when the copy is missing or under 4096 bytes, and then loads it.
 * Hidden platform methods are reached by reflection and cached in fields. The detected CPU ABI is
 * cached too, so later calls skip these lookups.
 */
package app.nativelib

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.util2.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.reflect.Method

object NativeLibLoader
{
    private var setPermissionsMethod: Method? = null
    fun setPermissions(path: String, mode: Int, uid: Int, gid: Int): Int
    {
        // The Method is cached after the first successful lookup. A failed lookup leaves it null,
        // so the lookup is retried on every call.
        if (setPermissionsMethod == null) {
            try
            {
                val clz = Class.forName("android.os.FileUtils")
                val field = clz
                    .getDeclaredMethod(
                        "setPermissions",
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                field.isAccessible = true
                setPermissionsMethod = field
            } catch (ignored: Exception) {
            }
        }
        // Returns -1 both when the method could not be found and when invoking it throws.
        val method = setPermissionsMethod ?: return -1
        return try {
            method.invoke(null, path, mode, uid, gid) as Int
        } catch (ignored: Exception) {
            -1
        }
    }

    private var cpuAbi: String? = null

    fun loadNativeLib(context: Context) {
        val filesDir = context.filesDir ?: return
        val soDirName = filesDir.absolutePath + "/so_lib2s"
        val soDir = File(soDirName)
        val soPath = "$soDirName/libun7zip.so"
        val soFile = File(soPath)
        if (!soDir.exists()) {
            soDir.mkdir()
            setPermissions(soDirName, 493, -1, -1)
        }
        // Any copy under 4096 bytes counts as incomplete. Every plain file in the folder is
        // deleted before extracting afresh.
        if (!soFile.exists() || soFile.length() < 4096) {

            val files = AppUtils.listFilesSafe(File(soDirName))
            for (file2 in files) {
                if (file2.isFile && file2.exists()) {
                    file2.delete()
                }
            }

            // Failures here are swallowed, including the RuntimeException that extractLib wraps
            // around copy errors. Loading below is still attempted if a file exists.
            try {
                val file2 = File(soPath)
                file2.createNewFile()
                extractLib(context, file2)
                setPermissions(soPath, 493, -1, -1)
            } catch (e: Exception) {
            }
        }
        try {
            if (soFile.exists()) {
                Runtime.getRuntime().load(soPath)
            }
        } catch (e: Throwable) {
            try {
                soFile.delete()
            } catch (unused: Exception) {
            }
            throw RuntimeException(e)
        }
    }

    private var getPropMethod: Method? = null

    @SuppressLint("PrivateApi")
    private fun extractLib(context: Context, outfile: File) {
        // The ABI is read once per process and kept in cpuAbi. An empty or unreadable property
        // becomes armeabi.
        var str = cpuAbi
        if (str == null) {
            try {
                val classSystemProperties =
                    Class.forName("android.os.SystemProperties")
                val getPropMethodTemp =
                    classSystemProperties.getDeclaredMethod("get", String::class.java, String::class.java)
                getPropMethod = getPropMethodTemp
                getPropMethodTemp.isAccessible = true
            } catch (unused: Throwable) {
            }
            if (getPropMethod != null) {
                str = try {
                    getPropMethod!!.invoke(null, "ro.product.cpu.abi", null) as String
                } catch (th: Throwable) {
                    null
                }
            }
            if (TextUtils.isEmpty(str)) {
                str = "armeabi"
            }
            cpuAbi = str
        }
        // Only x86 maps to its own folder. Every other value, for example arm64-v8a, resolves to
        // armeabi.
        val lowerCase = if ("armeabi-v7a".equals(
                str,
                ignoreCase = true
            ) || "armeabi".equals(str, ignoreCase = true)
        ) {
            "armeabi"
        } else if ("x86".equals(str, ignoreCase = true)) {
            "x86"
        } else {
            "armeabi"
        }
        val filesDir = context.filesDir
        val absolutePath = filesDir.parentFile.absolutePath
        val sb = StringBuilder()
        sb.append(absolutePath)
        sb.append("/lib/")
        sb.append(lowerCase)
        sb.append("/libun7zip.so")
        var libFile = File(sb.toString())

        // Fall back to the flat lib directory when the ABI subdirectory has no copy
        if (!libFile.exists()) {
            libFile = File("$absolutePath/lib/libun7zip.so")
            if (!libFile.exists()) {
                // When there is no source at all, nothing is written. The empty file created by
                // loadNativeLib stays, so the load there fails and deletes it.
                return
            }
        }
        try {
            if (outfile.exists()) {
                outfile.delete()
                // If the old copy cannot be deleted, extraction stops and the existing file is
                // kept.
                if (outfile.exists()) {
                    return
                }
            }
            FileInputStream(libFile).use { fileInputStream ->
                FileOutputStream(outfile).use { fileOutputStream ->
                    val bArr = ByteArray(4096)
                    while (true) {
                        val read = fileInputStream.read(bArr)
                        // A read of -1 at the end of the stream ends the copy. The 4096-byte
                        // buffer is written only up to the count read.
                        if (read <= 0) {
                            break
                        }
                        fileOutputStream.write(bArr, 0, read)
                    }
                    fileOutputStream.flush()
                }
            }
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
