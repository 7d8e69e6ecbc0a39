/*
 * A full-screen dialog with a transparent background. When shown, it logs an analytics event and
 * offers two buttons. Each button dismisses the dialog, then calls callback: true for skip, false
 * for scan. Back-press cancelling follows isCancelable, but a touch outside never cancels.
 */
package app.splash.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.ResourceIds
import app.core.TextDecoder

class ScanChoiceDialog(
    private val isCancelable: Boolean,
    activity: Activity,
    private val callback: (skip: Boolean) -> Unit,
) :
    Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558504)
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(false)

        val op = TextDecoder.decodeString("")
        val bundle = Bundle().apply {
            putString(TextDecoder.decodeString(""), op)
        }
        FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), bundle)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams =
            getWindow()?.getAttributes()
        // A width and height of -1 (MATCH_PARENT) stretch the window across its parent. The
        // attributes are re-applied afterwards so the window picks up the change.
        layoutParams?.width = -1
        val layoutParams2 =
            getWindow()?.getAttributes()
        layoutParams2?.height = -1
        window?.setAttributes(getWindow()?.getAttributes())

        // If a button view is absent from the layout, it simply gets no listener.
        findViewById<TextView?>(ResourceIds.btn_skip)?.let {
            AppUtils.setSafeClickListener(
                it, object : Function1<View, Unit> {
                    override fun invoke(view: View) {
                        // The dialog is dismissed before the callback runs, so the callback may
                        // open other UI without this dialog still showing.
                        AppUtils.dismissDialogSafely(this@ScanChoiceDialog)
                        callback(true)
                    }
                },
            )
        }

        findViewById<TextView?>(ResourceIds.btn_scan)?.let {
            AppUtils.setSafeClickListener(
                it, object : Function1<View, Unit> {
                    override fun invoke(view: View) {
                        AppUtils.dismissDialogSafely(this@ScanChoiceDialog)
                        callback(false)
                    }
                },
            )
        }
    }
}
