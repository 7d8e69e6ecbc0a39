/*
 * Full-screen dialog with a transparent background that reports the user's choice through
 * onResult: true when the close image is tapped, false when the text button is tapped. Each tap
 * dismisses the dialog before invoking the callback. Creation and each tap also log an analytics
 * event through FirebaseAnalyticsHelper.
 */
package app.clean.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toDrawable
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.AppUtils.dismissDialogSafely
import app.analytics.firebase.AppUtils.setSafeClickListener
import app.clean.core.R
import app.core.TextDecoder as StringDecoder

class ChoiceDialog(
    private var _isCanceledOnTouchOutside: Boolean,
    activity: Activity,
    private val onResult: (Boolean) -> Unit
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choice)
        // The constructor flag governs back-key cancellation, while cancelling by touching outside
        // is always disabled regardless of the flag.
        setCancelable(_isCanceledOnTouchOutside)
        setCanceledOnTouchOutside(false)

        val eventname = StringDecoder.decodeString("")
        val eventparamkey = StringDecoder.decodeString("")

        val eventparamvalue = StringDecoder.decodeString("")

        var eventBundle = Bundle()
        eventBundle.putString(eventparamkey, eventparamvalue)
        FirebaseAnalyticsHelper.instance.logEvent(eventname, eventBundle)

        // A color drawable of 0 is fully transparent, so only the layout's own background shows
        // across the match-parent window.
        window?.setBackgroundDrawable(0.toDrawable())
        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Reassigning the same attributes object makes the window apply the width and height
        // changed above; without it the new size may not take effect.
        window?.attributes = window?.attributes

        findViewById<ImageView>(R.id.img_close_dialog)?.setSafeClickListener {
            dismissDialogSafely(this@ChoiceDialog)
            onResult(true)

            val eventname = StringDecoder.decodeString("")
            val eventparamkey = StringDecoder.decodeString("")
            val eventparamvalue = StringDecoder.decodeString("")

            val eventBundle = Bundle()
            eventBundle.putString(eventparamkey, eventparamvalue)
            FirebaseAnalyticsHelper.instance.logEvent(eventname, eventBundle)
        }

        findViewById<TextView>(R.id.button)?.setSafeClickListener {
            dismissDialogSafely(this@ChoiceDialog)
            onResult(false)

            val eventname = StringDecoder.decodeString("")
            val eventparamkey = StringDecoder.decodeString("")
            val eventparamvalue = StringDecoder.decodeString("")

            val eventBundle = Bundle()
            eventBundle.putString(eventparamkey, eventparamvalue)
            FirebaseAnalyticsHelper.instance.logEvent(eventname, eventBundle)
        }
    }
}
