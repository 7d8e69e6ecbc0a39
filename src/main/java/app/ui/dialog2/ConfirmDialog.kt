/*
 * Shows a confirm dialog that fills the screen on a transparent background. The close icon only
 * dismisses it, while the confirm button dismisses it and then runs the onConfirm callback.
 */
package app.ui.dialog2

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.analytics.firebase.AppUtils
import app.core.ResourceIds
import com.quaravik.android.R

class ConfirmDialog(
    activity: Activity,
    val onConfirm: () -> Unit
) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // Make background xuyên suốt
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Full width
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        // Assigning the attributes back hands the changed width and height to the window, because
        // editing the returned params object alone is not applied.
        window?.attributes = window?.attributes

        // If a view is missing from the layout, findViewById returns null and that listener is
        // simply not attached.
        findViewById<AppCompatImageView>(ResourceIds.img_close_dialog)?.let {
            AppUtils.setSafeClickListener(it) {
                AppUtils.dismissDialogSafely(this@ConfirmDialog)
            }
        }
        findViewById<AppCompatTextView>(ResourceIds.button)?.let {
            AppUtils.setSafeClickListener(it) {
                AppUtils.dismissDialogSafely(this@ConfirmDialog)
                // The dialog is dismissed before onConfirm runs, so the callback starts with the
                // dialog already closing.
                onConfirm()
            }
        }
    }
}
