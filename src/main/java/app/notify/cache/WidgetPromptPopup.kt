/*
 * Shows a full-width popup that invites the user to add the app's home-screen widget. Tapping the
 * add button dismisses the popup, opens AppWidgetAddActivity and logs an analytics event with a
 * decoded key and value. Every dismissal, whether from that tap, a touch outside or a direct call,
 * runs the close callback given to the constructor through the dismiss listener set at the end of
 * init.
 */
package app.notify.cache

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder as StringDecoder
import app.layout.PopupBinding
import com.quaravik.android.R
import com.quaravik.android.appwidget.AppWidgetAddActivity

class WidgetPromptPopup(val activity: Activity, private val onCloseCallback: () -> Unit) : PopupWindow(activity) {

    val binding: PopupBinding

    private fun invokeCallback() {
        StringDecoder.decodeString("")
        onCloseCallback()
    }

    init {
        StringDecoder.decodeString("")
        binding = PopupBinding.bind(View.inflate(activity, R.layout.popup_widget_prompt, null))

        StringDecoder.decodeString("")
        AppUtils.setSafeClickListener(binding.tvAddWidget) {
            StringDecoder.decodeString("")
            // A failed dismiss is ignored, so the widget screen still opens and the event is still
            // logged; a successful dismiss also fires the close callback.
            try { dismiss() } catch (e: Throwable) {}
            activity.startActivity(Intent(activity, AppWidgetAddActivity::class.java))
            val eventValue = StringDecoder.decodeString("")
            StringDecoder.decodeString("")
            val bundle = Bundle()
            bundle.putString(StringDecoder.decodeString(""), eventValue)
            FirebaseAnalyticsHelper.instance.logEvent(StringDecoder.decodeString(""), bundle)
        }

        contentView = binding.root
        // With outside touches and focus on, a tap elsewhere or the back key can close the popup,
        // and that also runs the callback.
        isOutsideTouchable = true
        isFocusable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is fixed at 176 dp converted to pixels, so the layout has to fit within it.
        height = AppUtils.dpToPx(176)
        update()
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set last in init, so every later dismissal goes through invokeCallback.
        setOnDismissListener { invokeCallback() }
    }
}
