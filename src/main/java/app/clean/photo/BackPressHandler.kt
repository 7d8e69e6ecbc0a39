/*
 * Click callback that casts its argument to a View and then hands control to the activity's
 * back-press handling.
 */
package app.clean.photo

import android.view.View
import com.quaravik.android.clean.photoclean.PhotoCleanActivity

class BackPressHandler(private val activity: PhotoCleanActivity) : (Any) -> Unit {

    override fun invoke(view: Any) {
        view as View

        activity.onBackPressed()
    }

}
