/*
 * Callback for a finished delete that casts its argument to a list of PhotoItem and has the
 * activity show the clean result from a main-thread coroutine.
 */
package app.clean.photo

import com.quaravik.android.clean.photoclean.PhotoCleanActivity
import com.quaravik.android.clean.photoclean.PhotoScanner.PhotoItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PhotoDeleteHandler(
    private val activity: PhotoCleanActivity
) : (Any) -> Unit {

    override fun invoke(result: Any) {
        result as List<PhotoItem>

        MainScope().launch {
            activity.showCleanResult(result)
        }
    }

}
