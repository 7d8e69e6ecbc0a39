package app.files

import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils
import app.cache.path.PathInfo
import java.util.LinkedList

/**
 * Fields of one document entry. depth and uri can change, and each instance starts with its own
 * empty rules list.
 */
data class DocumentFileWrapper(
    @JvmField val documentId: String,
    @JvmField val fileName: String,
    @JvmField val fileSize: Long,
    @JvmField val mimetype: String,
    @JvmField val lastModified: Long,
    @JvmField var depth: Int = 0,
    @JvmField var uri: Uri,
    @JvmField val rules: LinkedList<PathInfo> = LinkedList()
) {

    fun isDirectory(): Boolean = DocumentsContract.Document.MIME_TYPE_DIR == mimetype
    /**
     * An empty mimetype counts as neither a directory nor a file.
     */
    fun isFile(): Boolean = DocumentsContract.Document.MIME_TYPE_DIR != mimetype && !TextUtils.isEmpty(mimetype)

    fun getUri(): Uri = uri

    fun getFileName(): String = fileName

    val name: String get() = fileName

}
