/*
 * Handles a rating value: it always closes the main activity's dialog first and acts only on a
 * five-star rating. Mode 0 starts the Play in-app review flow and passes the result to
 * MainActivity.onReviewFinished. Any other mode opens a store page by intent and tries a second
 * URI when the first does not resolve. After either branch it runs a suspended action with
 * runBlocking on the calling thread.
 */
package app.notify.cache

import android.content.Intent
import android.net.Uri
import app.analytics.firebase.AppUtils
import app.core.TextDecoder as StringDecoder
import app.util.text.StringUtils.createSuspendedAction
import com.google.android.play.core.review.ReviewManagerFactory
import com.quaravik.android.main.MainActivity
import kotlinx.coroutines.runBlocking

class ReviewRequestAction(private val activity: MainActivity, private val mode: Int) : (Float) -> Unit {

    override fun invoke(rating: Float) {
        StringDecoder.decodeString("")
        if (activity.dialogController != null) activity.dialogController!!.dismissDialog()
        activity.dialogController = null

        // The dialog is already cleared before this check, so a dead activity still loses its
        // dialog reference but no review or intent is started.
        if (!AppUtils.isActivityAlive(activity)) return
        // Only 5 or above counts; a rating of 4.5 does nothing beyond closing the dialog.
        if (rating >= 5f) {
            // Mode 0 asks for an in-app review, otherwise the store page is opened
            if (mode == 0) {
                // The application context is used when it is non-null, otherwise the activity
                // itself.
                val manager = ReviewManagerFactory.create(activity.applicationContext ?: activity)
                StringDecoder.decodeString("")
                val request = manager.requestReviewFlow()
                StringDecoder.decodeString("")
                // The listener only registers here; this method goes on to the blocking call below
                // without waiting for the review flow to finish.
                request.addOnCompleteListener {
                    MainActivity.onReviewFinished(manager, activity, it)
                }
            } else {
                val intent = Intent(StringDecoder.decodeString(""))
                intent.data = Uri.parse(StringDecoder.decodeString("") + activity.packageName)
                intent.`package` = StringDecoder.decodeString("")
                // resolveActivity returns null when no installed app handles the intent; the
                // second URI is then tried with the same package set, and if that also fails
                // nothing opens.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    intent.data = Uri.parse(StringDecoder.decodeString("") + activity.packageName)
                    if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
                }
            }
            // runBlocking holds the calling thread until the suspended action finishes.
            runBlocking(block = createSuspendedAction("", StringDecoder.decodeString(""), true))
            StringDecoder.decodeString("")
        }
    }
}
