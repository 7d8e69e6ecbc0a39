/*
 * Deletes each given photo's file from disk and its row from the MediaStore images table, then
 * runs onComplete on the main dispatcher after all items are processed.
 */
package app.clean.photo

import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import app.core.TextDecoder
import com.quaravik.android.clean.photoclean.PhotoScanner
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DeletePhotosTask(
    private val items: List<PhotoScanner.PhotoItem>,
    private val context: Context,
    private val onComplete: () -> Unit
) {
    fun deleteAll() {
        for (item in items) {
            File(item.path).delete()
            val bundle = Bundle()
            // The selection string is the decoded prefix joined with the item's mediaId, with no
            // selection arguments.
            context.contentResolver.delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                TextDecoder.decodeString("") + item.mediaId,
                null
            )
        }
        MainScope().launch {
            onComplete()
        }
    }
}
