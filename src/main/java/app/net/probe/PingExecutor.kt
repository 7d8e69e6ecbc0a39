/*
 * Runs an executable as a child process and returns its non-empty output lines. runPing first
 * resolves a cached path and rejects a null, empty or matching one with X86AbiException. It then
 * calls Init, throwing TraceInstallFailedException when Init returns false. Finally runPingProcess
 * builds the command from the binary, package name, count and resolved host address. binaryPath is
 * shared, unsynchronized state filled on the first call.
 */
package app.net.probe

import android.text.TextUtils
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import com.quaravik.android.wifi.detection.TraceInstallFailedException
import com.quaravik.android.wifi.detection.X86AbiException
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetAddress

/**
 * Ping 执行器：先校验设备环境，确保可执行文件已就绪后运行命令，
 * 并逐行收集输出。
 */
object PingExecutor {
    private val pingHost =
        TextDecoder.decodeString("")
    private val pingBinary =
        TextDecoder.decodeString("")
    /**
     * Null means not yet looked up. Once set it is never reset, so the lookup happens at most once
     * per process unless calls race.
     */
    private var binaryPath: String? = null

    fun runPing(cnt: Int): List<String?> {
        val path: String? = getBinaryPath()

        if (path == null || "".equals(path, ignoreCase = true)
            || path.contains(TextDecoder.decodeString(""))
        ) {
            throw X86AbiException()
        }

        // Init runs on every runPing call, so each ping first starts a test process.
        if (!Init()) {
            throw TraceInstallFailedException()
        }
        return runPingProcess(cnt)
    }

    /**
     * @param cnt 拼入命令行的计数参数
     * @return 逐行输出（跳过空行）
     */
    private fun runPingProcess(cnt: Int): List<String?> {
        val lines: MutableList<String?> = ArrayList<String?>()
        var process: Process? = null
        var reader: BufferedReader? = null

        try {
            // Built from the same pieces as raw in Init, so the command targets the file that Init
            // writes.
            val runner = pingBinary + AppUtils.getApplication().getPackageName() + TextDecoder.decodeString("")

            process = Runtime.getRuntime().exec(
                runner + TextDecoder.decodeString("") + cnt + " " +
                    InetAddress.getByName(pingHost).getHostAddress()
            )

            reader = BufferedReader(InputStreamReader(process.getInputStream()))
            var line: String?

            while ((reader.readLine().also { line = it }) != null) {
                if (!TextUtils.isEmpty(line)) {
                    lines.add(line)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (e: Exception) {
            }
            // Destroying in finally ends the child process even if reading stopped early.
            if (process != null) {
                process.destroy()
            }
        }

        return lines
    }

    // 先直接执行一次；失败时从 assets 复制可执行文件并执行安装命令
    private fun Init(): Boolean {
        try {
            // Success only requires exec to start the process. The exit code is ignored, and a
            // start failure falls through to the copy step.
            val testRun = Runtime.getRuntime().exec(pingBinary)
            testRun.waitFor()
            testRun.destroy()
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        val raw = pingBinary + AppUtils.getApplication().getPackageName() + TextDecoder.decodeString("")

        try {
            val `is` = AppUtils.getApplication().getAssets().open(TextDecoder.decodeString(""))
            val size = `is`.available()

            val bytes = ByteArray(size)
            `is`.use { it.read(bytes) }

            // Writes the asset's bytes to raw, replacing any existing file. The following command
            // is then run with raw appended.
            FileOutputStream(File(raw)).use { it.write(bytes, 0, size) }

            val process = Runtime.getRuntime()
                .exec(TextDecoder.decodeString("") + raw)

            process.waitFor()
            process.destroy()

            return true
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 通过反射获取该值并缓存；获取失败或为空时使用默认值。
     */
    private fun getBinaryPath(): String? {
        // Looks up a static single-String method by reflection. Any failure is swallowed, and the
        // default decoded value is used instead.
        if (binaryPath == null) {
            val binaryInPath = TextDecoder.decodeString("")
            var path: String? = null
            if (!TextUtils.isEmpty(binaryInPath)) {
                try {
                    val method = Class.forName(TextDecoder.decodeString(""))
                        .getDeclaredMethod(TextDecoder.decodeString(""), String::class.java)
                    method.setAccessible(true)
                    path = method.invoke(null, binaryInPath) as String
                } catch (e: Throwable) {
                }
            }
            if (TextUtils.isEmpty(path)) {
                path = TextDecoder.decodeString("")
            }
            binaryPath = path
        }
        return binaryPath
    }
}
