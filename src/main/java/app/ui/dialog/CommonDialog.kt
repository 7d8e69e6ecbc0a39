/*
 * Shows a two-button alert on an Activity, with an optional title, message and logo, and runs the
 * cancel or confirm callback when a button is tapped. showInternal builds a new dialog from the
 * stored builder on each call, dismissing any one still on screen, shows it and then fills in the
 * custom layout. The other show methods resolve strings or resource ids and pass them to
 * showInternal. The created dialog, its left button and its message view are kept in fields, so
 * show, dismiss and isShowing act on the most recent dialog.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import app.ui.ColorIds
import app.ui.LayoutIds
import app.ui.StyleIds
import app.ui.ViewIds

class CommonDialog(
    val context: Context,
    onCancel: (() -> Unit)?,
    onConfirm: (() -> Unit)?
) {
    // The left button cancels, the right one confirms
    val leftAction: (() -> Unit)? = onCancel
    val rightAction: (() -> Unit)? = onConfirm
    var builder: AlertDialog.Builder? = null
    var dialog: Dialog? = null
    var leftButton: TextView? = null
    var messageView: TextView? = null

    init {
        TextDecoder.decodeString("")
        builder = AlertDialog.Builder(context, StyleIds.TransparentDialogStyle)
    }

    /**
     * The defaults give an untitled dialog that cannot be cancelled, with the system Cancel and OK
     * labels and no logo.
     */
    fun showInternal(
        title: String? = "",
        message: String? = "",
        messageColor: Int = ColorIds.color_303030,
        messageTypeface: Typeface? = Typeface.DEFAULT,
        leftText: String? = AppUtils.getString(android.R.string.cancel),
        rightText: String? = AppUtils.getString(android.R.string.ok),
        cancelable: Boolean = false,
        logoRes: Int = -1,
        positiveText: String? = null,
        negativeText: String? = null,
        cancelBtnStr: String? = null,
        okBtnStr: String? = null,
        leftButtonText: String? = null,
        rightButtonText: String? = null
    ) {
        // Callers name the buttons in several ways: the positive, cancel and left texts label the left button
        val leftText = positiveText ?: cancelBtnStr ?: leftButtonText ?: leftText
        // The right button takes the first non-null of negativeText, okBtnStr, rightButtonText and
        // rightText. showConfirm("T", "C", "Yes", "No") labels the left button Yes and the right
        // one No, so tapping Yes runs onCancel.
        val rightText = negativeText ?: okBtnStr ?: rightButtonText ?: rightText
        if (messageTypeface == Typeface.DEFAULT) {
            TextDecoder.decodeString("")
        }

        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")

        // Showing is skipped when a previous dialog has no window, or when the Activity is
        // finishing or destroyed; the cast throws for a context that is not an Activity.
        var shouldShow = true
        if (dialog != null && dialog!!.window == null) {
            shouldShow = false
        } else if ((context as Activity).isFinishing || context.isDestroyed) {
            shouldShow = false
        }

        if (shouldShow) {
            if (isShowing()) {
                dismiss()
            }

            dialog = builder?.create()
            dialog?.setCancelable(cancelable)
            dialog?.setCanceledOnTouchOutside(cancelable)
            // The dialog is shown before its window is filled, because AlertDialog installs its
            // own layout on first show and would replace content set earlier.
            dialog?.let { AppUtils.showDialogSafely(it) }

            val attributes = dialog?.window?.attributes
            if (attributes != null) {
                val screenWidth = context.resources.displayMetrics.widthPixels - AppUtils.dpToPx(64)
                attributes.width = screenWidth
            }
            dialog?.window?.setDimAmount(0.3f)

            dialog?.window?.setContentView(LayoutIds.dialog_normal)
            val titleView = dialog?.window?.findViewById<TextView>(ViewIds.tv_dialog_title)
            messageView = dialog?.window?.findViewById(ViewIds.tv_dialog_message)
            leftButton = dialog?.window?.findViewById(ViewIds.btn_dialog_left)
            val rightButton = dialog?.window?.findViewById<TextView>(ViewIds.btn_dialog_right)
            val logoView = dialog?.window?.findViewById<ImageView>(ViewIds.img_dialog_icon)

            // messageColor is a color resource id, resolved against context.
            messageView?.setTextColor(ContextCompat.getColor(context, messageColor))
            messageView?.typeface = messageTypeface
            // The default -1 keeps whatever image the layout defines.
            if (logoRes > 0 && logoView != null) {
                logoView.setImageResource(logoRes)
            }

            if (!title.isNullOrEmpty()) {
                titleView?.visibility = View.VISIBLE
                titleView?.text = title
            } else {
                titleView?.visibility = View.GONE
            }

            if (!message.isNullOrEmpty()) {
                messageView?.visibility = View.VISIBLE
                messageView?.text = message
            } else {
                messageView?.visibility = View.GONE
            }

            // An empty or null label leaves the layout's own text on the button.
            if (!leftText.isNullOrEmpty()) {
                leftButton?.text = leftText
            }

            if (!rightText.isNullOrEmpty() && rightButton != null) {
                rightButton.text = rightText
            }

            // Each click dismisses the dialog and then runs its callback: the left button runs
            // onCancel and the right one runs onConfirm.
            rightButton?.setOnClickListener { this.onRightClick(it) }
            leftButton?.setOnClickListener { this.onLeftClick(it) }
        }
    }

    /**
     * Takes string resource ids and resolves them through AppUtils before building.
     */
    fun showWithDefaults(title: Int, message: Int, leftRes: Int, rightRes: Int, cancelable: Boolean = false) {
        showInternal(
            AppUtils.getString(title),
            AppUtils.getString(message),
            leftText = AppUtils.getString(leftRes),
            rightText = AppUtils.getString(rightRes),
            cancelable = cancelable
        )
    }

    fun showConfirm(title: String?, content: String?, positiveText: String?, negativeText: String?) {
        showInternal(title, content, positiveText = positiveText, negativeText = negativeText)
    }

    // Shows the dialog built by showInternal again if it is not on screen
    fun show() {
        if (!isShowing()) dialog?.show()
    }

    /**
     * Swaps the order, so cancelText labels the left button and confirmText the right one.
     */
    fun show(title: Int, message: Int, confirmText: Int, cancelText: Int) {
        showWithDefaults(title, message, cancelText, confirmText)
    }

    /**
     * The callback still runs when dismiss skips a finishing Activity.
     */
    private fun onLeftClick(view: View) {
        TextDecoder.decodeString("")
        dismiss()
        if (leftAction != null) {
            leftAction.invoke()
        }
    }

    private fun onRightClick(view: View) {
        TextDecoder.decodeString("")
        dismiss()
        if (rightAction != null) {
            rightAction.invoke()
        }
    }

    fun dismiss() {
        // Does nothing before the first showInternal or once the window is gone; with an Activity
        // context it also skips while the Activity is finishing.
        if (dialog != null && dialog!!.window != null) {
            if (context is Activity) {
                val activity = context
                if (!activity.isFinishing) {
                    AppUtils.dismissDialogSafely(dialog!!)
                }
            } else {
                AppUtils.dismissDialogSafely(dialog!!)
            }
        }
    }

    fun isShowing(): Boolean {
        return dialog != null && dialog!!.isShowing
    }

    /**
     * Renamed on the JVM because its getter would otherwise also be isShowing(), clashing with the
     * function above.
     */
    @get:JvmName("isShowingNow")
    val isShowing: Boolean
        get() = isShowing()
}
