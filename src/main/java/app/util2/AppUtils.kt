/*
 * Gathers app-wide helpers in one singleton that caches package details (version, install times,
 * installer) and a lazily built OkHttpClient in mutable fields. sendRequest builds a request with
 * a generated User-Agent, runs it on that client and maps the response to a RequestResult through
 * a caller-supplied parser. CacheEntry lists are kept in private app files by Java serialization,
 * and new entries are merged with the saved ones. Hashing, RSA/AES, byte, path and document-tree
 * listing helpers sit alongside. globalApp and helper are lateinit, so they must be assigned
 * before application, getApplication, scanHelper2 or listChildDocuments is used; most other
 * helpers read AppGlobals.context instead.
 */
package app.util2

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.DocumentsContract
import android.text.TextUtils
import androidx.core.os.LocaleListCompat
import app.cache.rules.CacheDataSource
import app.cleaner.CacheSettings
import app.core.AppGlobals
import app.data.CacheEntry
import app.files.DocumentFileWrapper
import app.tasks.PackageRefreshTask
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.X509EncodedKeySpec
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.CacheControl
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.threadFactory
import okio.ByteString.Companion.toByteString

object AppUtils {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var globalApp: Application
    /**
     * refreshPackageInfo starts a PackageRefreshTask only while adId or deviceId is still null;
     * nothing in this object assigns either one.
     */
    var adId: String? = null
    var deviceId: String? = null
    lateinit var helper: CacheSettings
    /**
     * Reads helper on every access, so the lateinit rule of helper applies here too.
     */
    val scanHelper2: CacheSettings get() = helper

    @JvmStatic fun getApplication(): Application = globalApp

    @get:JvmName("application")
    val application: Application get() = globalApp

    /**
     * Stays null until the first sendRequest call builds it with createHttpClient; later calls
     * reuse it.
     */
    var httpClient: OkHttpClient? = null
    var installerPackage: String? = null
    var versionCode = 0
    var versionName: String? = ""
    /**
     * -1 means refreshPackageInfo has not yet succeeded.
     */
    var firstInstallTime: Long = -1
    var lastUpdateTime: Long = -1
    /**
     * Starts at 0, so the first throttle check in refreshPackageInfo always passes because the
     * elapsed time is huge.
     */
    var lastCheckTime: Long = 0

    var requestCount = 0

    /**
     * Rebuilt on every read and ends with the current time in milliseconds, so two reads give
     * different strings, such as "Android 13; en_US; Pixel 7 Build/<id><crc><version>Q<millis>"
     * with nothing separating the appended pieces after "Build/".
     */
    val userAgent: String
        get() {
            val sb = StringBuilder("Android ")
            val version = Build.VERSION.RELEASE
            if (!TextUtils.isEmpty(version)) {
                sb.append(version)
            } else {
                sb.append("1.0")
            }
            sb.append("; ")
            // Takes the first locale of the default locale list.
            val locale = LocaleListCompat.getDefault()[0]
            sb.append(locale.toString())
            sb.append("; ")
            val model = Build.MODEL
            if (!TextUtils.isEmpty(model)) {
                sb.append(model)
            }
            val crc = CRC32()
            // CRC32 of the package name bytes; crc.value is an unsigned 32-bit result held in a
            // Long, so it is appended as a non-negative decimal number.
            crc.update(AppGlobals.context.packageName.toByteArray())
            val raw = sb.append(" Build/").append(Build.ID)
                .append(crc.value)
                .append(AppGlobals.getAppVersion())
                .append('Q')
                .append(System.currentTimeMillis())
                .toString()
            // keep only printable ASCII characters
            val printable = StringBuilder()
            for (ch in raw) {
                // Characters outside space..tilde are dropped rather than replaced, so a model
                // name such as "Café" becomes "Caf".
                if (ch in ' '..'~') {
                    printable.append(ch)
                }
            }
            return printable.toString()
        }

    /**
     * Null or negative sizes give "". Thresholds are powers of 1024: 1023 gives "1023B" and 1536
     * gives "1.5KB". String.format uses the default locale, so the decimal separator may be a
     * comma. A null unit is printed as "null" by the string template.
     */
    fun formatFileSize(size: Long?, unitB: String? = "B", unitKB: String? = "KB", unitMB: String? = "MB", unitGB: String? = "GB"): String {
        var result = ""

        if (size != null && size >= 0) {
            result = when (size) {
                in 0..1023 -> "${size}${unitB}"
                in 1024..1048575 -> String.format("%.1f${unitKB}", size.toDouble() / 1024)
                in 1048576..1073741823 -> String.format("%.1f${unitMB}", size.toDouble() / (1024 * 1024))
                else -> String.format("%.1f${unitGB}", size.toDouble() / (1024 * 1024 * 1024))
            }
        }

        return result
    }

    /**
     * Reads the entries saved in a file and deletes the file.
     * @param fileName name of the file to read.
     * @return the saved entries, or an empty list if they could not be read.
     */
    fun readItemsFromFile(fileName: String): List<CacheEntry> {
        var ois: ObjectInputStream? = null
        var readItems: List<CacheEntry> = ArrayList()
        try {
            ois = ObjectInputStream(AppGlobals.context.openFileInput(fileName))
            // The unchecked cast fails with ClassCastException when the file holds something else;
            // that is caught, the file is kept and the empty list is returned.
            val array = ois.readObject() as Array<CacheEntry>
            readItems = array.toList()
            // Deletion happens only after a successful read, so a missing or corrupt file is
            // neither deleted nor reported.
            AppGlobals.context.deleteFile(fileName)
        } catch (e: Exception) {
            // Ignored
        } finally {
            try {
                ois?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return readItems
    }

    /**
     * Same read as readItemsFromFile but never deletes the file; saveItems relies on this so saved
     * entries survive when the rewrite fails.
     */
    private fun readItemsKeepingFile(fileName: String): List<CacheEntry> {
        return try {
            ObjectInputStream(AppGlobals.context.openFileInput(fileName)).use {
                (it.readObject() as Array<CacheEntry>).toList()
            }
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Synchronized on AppUtils, so concurrent calls cannot interleave their writes to the version
     * and time fields. A null packageInfo means the app's own package is queried; any exception
     * leaves the fields at their previous values.
     */
    @Synchronized
    fun refreshPackageInfo(context: Context, packageInfo: PackageInfo?) {
        try {
            val info = packageInfo ?: context.packageManager
                .getPackageInfo(context.packageName, 0)
            versionCode = info.versionCode
            versionName = info.versionName
            firstInstallTime = info.firstInstallTime
            lastUpdateTime = info.lastUpdateTime
            if (deviceId == null || adId == null) {
                val diff = System.currentTimeMillis() - lastCheckTime
                // at most once every 21 minutes
                if (diff >= 1260000L || diff < 0) {
                    // Stamped before the thread starts: a call at T starts a task, a call at T+10
                    // min is skipped, and a call at T+21 min starts another.
                    lastCheckTime = System.currentTimeMillis()
                    Thread(PackageRefreshTask(info)).start()
                }
            }
        } catch (e: Exception) {
            // Ignored
        }

    }

    /**
     * Queries the package manager on every read; true while no update has been installed since the
     * first install, because both times are then equal. Returns false when the package is not
     * found.
     */
    val isFirstInstall: Boolean
        get() {
            var isFirstInstall = false
            try {
                val pi = AppGlobals.context.packageManager
                if (pi != null) {
                    val info = pi.getPackageInfo(AppGlobals.context.packageName, 0)
                    isFirstInstall = (info != null && info.firstInstallTime == info.lastUpdateTime)
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            return isFirstInstall
        }

    /**
     * Appends the given entries to those already saved in the file.
     * @param items entries to save
     */
    fun saveItems(items: List<CacheEntry>?, fileName: String): Boolean {
        var success = false
        if (items != null && items.size > 0) {
            val allItems: MutableList<CacheEntry> = ArrayList()
            // The file is kept while reading; the merged list is written to a temporary file and
            // then renamed over it.
            val readItems = readItemsKeepingFile(fileName)
            allItems.addAll(readItems)
            allItems.addAll(items)
            var oos: ObjectOutputStream? = null
            try {
                oos = ObjectOutputStream(
                    BufferedOutputStream(
                        AppGlobals.context
                            .openFileOutput(
                                "$fileName.tmp",
                                Context.MODE_PRIVATE
                            )
                    )
                )
                val array = allItems.toTypedArray()
                oos.writeObject(array)
                // Closing flushes the buffered stream before the rename, so the renamed file is
                // complete; the second close in finally then does nothing.
                oos.close()
                success = AppGlobals.context.getFileStreamPath("$fileName.tmp")
                    .renameTo(AppGlobals.context.getFileStreamPath(fileName))
            } catch (e: Exception) {
                // Ignored
            } finally {
                try {
                    oos?.close()
                } catch (ignore: Exception) {
                    // ignore
                }

            }
            return success
        }
        return success
    }

    /**
     * Creates the OkHttpClient used by [sendRequest].
     *
     * @return a new OkHttpClient.
     */
    fun createHttpClient(): OkHttpClient {
        // The executor keeps no core threads, grows to 20 and lets idle threads die after 10 s;
        // with a SynchronousQueue nothing is queued, so each task needs a free or new thread.
        val maxConnections = 20
        val dispatcher = Dispatcher(ThreadPoolExecutor(0,
            maxConnections,  10L, TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory("OkHttp DisZ", false)))
        dispatcher.maxRequests = 24
        dispatcher.maxRequestsPerHost = 8
        val builder = OkHttpClient.Builder()
        builder.followRedirects(true)
        builder.dispatcher(dispatcher)
        builder.connectTimeout(60L, TimeUnit.SECONDS)
        builder.readTimeout(60L, TimeUnit.SECONDS)
        builder.writeTimeout(60L, TimeUnit.SECONDS)
        // At most one idle connection is kept, and for only one second, so later requests usually
        // open fresh connections.
        builder.connectionPool(ConnectionPool(1, 1L, TimeUnit.SECONDS))
        builder.retryOnConnectionFailure(true)
        try {
            // If building throws AssertionError, the build is retried once with only MODERN_TLS; a
            // second AssertionError propagates to the caller.
            return builder.build()
        } catch (e: AssertionError) {
            builder.connectionSpecs(Collections.unmodifiableList(Collections.singletonList(ConnectionSpec.MODERN_TLS)))
        }

        return builder.build()
    }

    /**
     * Check permission status for app.
     *
     * @param context An object which is used to obtain the Context Class.
     * @param permission Permission that you would like to verify.
     * @return an integer result code, either [android.content.pm.PackageManager.PERMISSION_GRANTED]
     * if the check succeeds, or [android.content.pm.PackageManager.PERMISSION_DENIED] if access denied.
     */
    fun getPermissionState(context: Context, permission: String?): Int {
        // A null permission is rejected before any check; the check itself uses this process's pid
        // and uid.
        if (null == permission) {
            throw IllegalArgumentException("permission can not be empty.")
        }
        var state = PackageManager.PERMISSION_GRANTED
        try {
            state = context.checkPermission(permission, Process.myPid(), Process.myUid())
        } catch (e: Exception) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                // -1 equals PackageManager.PERMISSION_DENIED; on older platforms or targets an
                // exception leaves the result as GRANTED.
                state = -1
            }
        }
        return state
    }

    fun swapNibbles(input: ByteArray): String {
        val output = ByteArray(input.size)
        for (i in input.indices) {
            // Masking after shr 4 removes sign extension: 0xA4 (signed -92) yields high nibble 0xA
            // and low nibble 0x4, so the output byte is 0x4A.
            output[i] = ((input[i].toInt() and 0xf shl 4) or (input[i].toInt() shr 4 and 0xf)).toByte()
        }
        // Bytes are decoded with the platform default charset, so bytes that form invalid
        // sequences become replacement characters.
        return String(output)
    }

    fun bytesToHex(bytes: ByteArray?): String? {
        // Lowercase hex, two characters per byte, from okio's ByteString.
        return if (bytes != null) bytes.toByteString().hex() else null
    }

    /**
     * publicKey must be an X.509 SubjectPublicKeyInfo encoding. PKCS#1 v1.5 padding limits the
     * input to the key size minus 11 bytes (245 for a 2048-bit key); longer input, a bad key or a
     * missing provider all give null.
     */
    fun rsaEncrypt(publicKey: ByteArray, inputBytes: ByteArray): ByteArray? {
        return try {
            val spec = X509EncodedKeySpec(publicKey)
            val kf = KeyFactory.getInstance("RSA")
            val key = kf.generatePublic(spec)
            val encryptCipher = Cipher.getInstance("RSA/None/PKCS1Padding")
            encryptCipher.init(Cipher.ENCRYPT_MODE, key)
            encryptCipher.doFinal(inputBytes)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Result codes: the HTTP status with -2 for status >= 400 or other non-success codes such as
     * an unfollowed 3xx, and -1 for any exception, including one from the parser, carrying the
     * status when a response exists. The response is closed in finally after parse returns, so the
     * parser must consume the body inside parse.
     */
    fun sendRequest(requestable: RequestSource, parser: ResponseParser): RequestResult {
        var response: Response? = null
        try {
            val ua = userAgent
            val url = requestable.url
            (requestable as PreparableRequestSource).prepare()
            val builder = Request.Builder()
            builder.url(url)
            val request = builder.cacheControl(CacheControl.FORCE_NETWORK)
            request.removeHeader("User-Agent")
            request.addHeader("User-Agent", ua)
            // decorate runs after the User-Agent is set, so the source can still change or add
            // headers.
            requestable.decorate(request)
            val req = request.build()

            if (httpClient == null) {
                httpClient = createHttpClient()
            }

            // A synchronous call made through Firebase Performance's wrapper; on the Android main
            // thread it fails, and the caught exception returns -1.
            response = FirebasePerfOkHttpClient.execute(httpClient!!.newCall(req))

            return if (response != null) {
                val code = response.code

                when {
                    code >= 400 -> RequestResult(-2, code)
                    response.isSuccessful -> parser.parse(response)
                    else -> RequestResult(-2, response.code)
                }
            } else RequestResult(-2, 0)
        } catch (e: Exception) {
            // Ignored
            return RequestResult(-1, response?.code ?: 0)
        } finally {
            try {
                response?.close()
            } catch (closeException: Exception) {
                // Ignored.
            }

        }
    }

    /**
     * Returns a fresh 16-byte (128-bit) random AES key, or null when AES is unavailable.
     */
    fun generateAesKey(): ByteArray? {
        return try {
            val keyGen = KeyGenerator.getInstance("AES")
            keyGen.init(128)
            val aesKey = keyGen.generateKey()
            aesKey.encoded
        } catch (e: Exception) {
            null
        }
    }

    fun getInstallerPackageName2(context: Context): String? {
        // Only a non-null result is cached; if the platform returns null, the next call queries it
        // again.
        if (null == installerPackage) {
            installerPackage = context.packageManager.getInstallerPackageName(context.packageName)
        }
        return installerPackage
    }

    fun getVersionCode(context: Context): Int {
        // A positive cached value skips the lookup; if the refresh fails, 0 is returned.
        if (versionCode > 0) {
            return versionCode
        }
        refreshPackageInfo(context, null)
        return versionCode
    }

    /**
     * One digest over all signatures in array order, so reordering changes the result; an empty
     * array gives the MD5 of empty input. The hex output is 32 characters, or null when MD5 is
     * unavailable.
     */
    fun md5OfSignatures(signatures: Array<Signature>): String? {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            for (signature in signatures) {
                md5.update(signature.toByteArray())
            }
            val x = md5.digest()
            return bytesToHex(x)
        } catch (e: Exception) {
            // Ignored
        }

        return null
    }

    /**
     * Reads all bytes from an input stream.
     *
     * @param inputStream input stream.
     * @return bytes of the stream.
     * @throws IOException throws an IOException if fails on reading the stream.
     */
    @Throws(IOException::class)
    fun readAllBytes(inputStream: InputStream): ByteArray {
        val outputStream = ByteArrayOutputStream()
        val buffer = ByteArray(4 * 1024)
        var n: Int
        while (-1 != (inputStream.read(buffer).also { n = it })) {
            outputStream.write(buffer, 0, n)
        }
        return outputStream.toByteArray()
    }

    @JvmStatic
    fun getCanonicalPathIfExists(path: String?): String? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        val file = File(path!!)
        if (!file.exists()) {
            return null
        }
        var canonicalPath: String? = null
        try {
            canonicalPath = file.canonicalPath
        } catch (e: Exception) {
            // ignore
        }
        return canonicalPath
    }

    fun listChildren(uri: Uri): List<DocumentFileWrapper> = listChildDocuments(uri)

    /**
     * getDocumentId runs outside the try, so its exception for a URI without a document id reaches
     * the caller. Columns are read by position and must match the projection order; an exception
     * inside the loop ends it, and the entries collected so far are returned.
     */
    fun listChildDocuments(uri: Uri): List<DocumentFileWrapper> {
        val list: MutableList<DocumentFileWrapper> = mutableListOf()
        val contentResolver = globalApp.contentResolver
        val projection = arrayOf("document_id", "_display_name", "_size", "mime_type", "last_modified")
        val sortBy = "LIMITS 10000"
        val rootDocumentId = DocumentsContract.getDocumentId(uri)
        val childDocumentsUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, rootDocumentId)
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(childDocumentsUri, projection, sortBy, null, null)
            if (cursor == null) {
                return list
            }
            while (cursor.moveToNext()) {
                val index = 0
                val documentId = cursor.getString(index)
                // Names are lowercased with Locale.US so the result does not depend on the device
                // language, e.g. "Photo.JPG" becomes "photo.jpg".
                val name = cursor.getString(1).lowercase(Locale.US)
                val length = cursor.getLong(2)
                val type = cursor.getString(3)
                val lastModified = cursor.getLong(4)
                val documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId)
                val file = DocumentFileWrapper(documentId, name, length, type, lastModified, 0, documentUri)
                list.add(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return list
    }

    fun listFilesSafe(dir: File): List<File> {
        return try {
            val files = LinkedList<File>()
            // listFiles returns null when dir is not a directory or cannot be read; the resulting
            // exception is caught and an empty list is returned.
            for (file in dir.listFiles()!!) {
                files.add(file)
            }
            files
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Runs block on the IO dispatcher in GlobalScope, so it is not cancelled with any screen or
     * component; the returned Job is the only handle for cancelling it.
     */
    fun launchOnIo(block: suspend CoroutineScope.() -> Unit) = GlobalScope.launch(Dispatchers.IO) {
        block()
    }

    fun hasMatchingEntry(indexFile: CacheDataSource, packageName: String): Boolean {
        // Stops at the first entry whose contains(packageName) is true; no packages means false.
        for (entry in indexFile.packages) {
            if (entry.contains(packageName)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the 16-byte digest, or null when MD5 is unavailable.
     */
    fun md5(data: ByteArray): ByteArray? {
        var md: MessageDigest? = null
        try {
            md = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        if (md != null) {
            md.update(data)
            return md.digest()
        }
        return null
    }

    @JvmStatic
    fun normalizeDirPath(path: String): String? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        if ("/" == path) {
            return path
        }
        return if (File(path).isDirectory && !path.endsWith("/")) {
            "$path/"
        } else path
    }
}
