/*
 * Reads image rows from the MediaStore and sorts each existing file into one of three groups by
 * its directory path, while also collecting a short run of recent photos. scan queries the table,
 * walks the cursor once while totalling sizes per list, closes the cursor, and then posts one
 * PhotoSizeGroups result to the listener on the main dispatcher. An Exception ends the walk early,
 * but any other Throwable is rethrown after the result is posted.
 */
package app.clean.photo

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.core.TextDecoder
import com.quaravik.android.clean.photoclean.PhotoScanner
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MediaStoreScanner(
    private val context: Context,
    private val sink: PhotoScanListener
) {
    fun scan() {
        var failure: Throwable? = null
        var cursor: Cursor? = null

        // Each photo goes into exactly one of the first, second or other lists. recentItems can
        // hold the same objects again, so recentSize overlaps the group totals.
        val firstItems = ArrayList<PhotoScanner.PhotoItem>()
        val secondItems = ArrayList<PhotoScanner.PhotoItem>()
        val recentItems = ArrayList<PhotoScanner.PhotoItem>()
        val otherItems = ArrayList<PhotoScanner.PhotoItem>()

        var firstGroupSize = 0L
        var secondGroupSize = 0L
        var recentSize = 0L
        var otherGroupSize = 0L

        try {
            val projection = arrayOf(
                TextDecoder.decodeString(""),
                TextDecoder.decodeString(""),
                TextDecoder.decodeString(""),
                TextDecoder.decodeString("")
            )
            val sort = TextDecoder.decodeString("")

            cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sort
            )

            // A null cursor skips the loop, so the listener gets four empty lists with zero sizes.
            if (cursor != null) {
                val idIdx = cursor.getColumnIndex(TextDecoder.decodeString(""))
                val pathIdx = cursor.getColumnIndex(TextDecoder.decodeString(""))
                val sizeIdx = cursor.getColumnIndex(TextDecoder.decodeString(""))
                val modIdx = cursor.getColumnIndex(TextDecoder.decodeString(""))

                val now = System.currentTimeMillis()

                // Recent items are taken in cursor order until 50 are collected or one falls outside the window
                var capturingRecent = true

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idIdx)
                    val path = cursor.getString(pathIdx)
                    val size = cursor.getLong(sizeIdx)
                    val modified = cursor.getLong(modIdx)

                    val slashIdx = path.lastIndexOf(TextDecoder.decodeString(""))
                    // A row is skipped before grouping and counted in no total if its path lacks
                    // the decoded separator or is not an existing regular file.
                    if (slashIdx < 0) continue

                    val dirPath = path.substring(0, slashIdx + 1)
                    val fileObj = File(path)
                    if (!fileObj.isFile) continue

                    // SECOND is tested first, so a directory that matches both substrings goes to
                    // SECOND. FIRST also needs the directory to end with its decoded suffix.
                    val group = when {
                        dirPath.contains(TextDecoder.decodeString(""), ignoreCase = true) -> GroupType.SECOND
                        dirPath.contains(TextDecoder.decodeString(""), ignoreCase = true) &&
                            dirPath.endsWith(TextDecoder.decodeString("")) -> GroupType.FIRST
                        else -> GroupType.OTHER
                    }

                    val photoItem = PhotoScanner.PhotoItem(id, path, size, modified, group)

                    when (group) {
                        GroupType.FIRST -> {
                            firstItems.add(photoItem)
                            firstGroupSize += size
                        }
                        GroupType.SECOND -> {
                            secondItems.add(photoItem)
                            secondGroupSize += size
                        }
                        else -> {
                            otherItems.add(photoItem)
                            otherGroupSize += size
                        }
                    }

                    if (capturingRecent) {
                        val reachedLimit = recentItems.size >= 50
                        // modified is multiplied by 1000, so it is read as seconds and compared
                        // with now in milliseconds. The window is 12 hours, or 43,200,000 ms. For
                        // example, a photo modified 13 hours ago stops the capture even when fewer
                        // than 50 items have been collected.
                        val outOfWindow = (now - modified * 1000) >= 12 * 60 * 60 * 1000

                        // Once capturingRecent turns false it never turns back on, so later rows
                        // cannot join recentItems even if they are newer.
                        if (reachedLimit || outOfWindow) {
                            capturingRecent = false
                        } else {
                            recentItems.add(photoItem)
                            recentSize += size
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Partial results are still delivered below
        } catch (e: Throwable) {
            failure = e
        }

        // Closing runs after both catch paths, and runCatching keeps a failing close from stopping
        // the result delivery.
        runCatching { cursor?.close() }

        MainScope().launch {
            sink.onPhotosScanned(
                PhotoSizeGroups(
                    firstGroupSize, firstItems,
                    recentSize, recentItems,
                    secondGroupSize, secondItems,
                    otherGroupSize, otherItems
                )
            )
        }

        // The rethrow happens after the launch is queued, so the listener still receives the
        // gathered results before the caller sees the error.
        failure?.let { throw it }
    }
}
