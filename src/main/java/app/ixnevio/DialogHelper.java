/*
 * Pairs a nullable dialog over an activity with two caller-supplied actions, one for back and
 * close and one for dismiss. Key events reach handleKey through DialogKeyListener, which runs the
 * back action on a back-key press. isShowingDialog and dismiss both tolerate the dialog field
 * being null. dismiss also does nothing when the dialog has no window or the activity is
 * finishing.
 */
package app.ixnevio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;
import app.util.text.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogHelper {
    @NotNull
    public final AppCompatActivity activity;
    @NotNull
    public final Function0<Unit> onDismiss;
    @Nullable
    public Dialog dialog;

    @NotNull
    public final Function0<Unit> onBack;

    public DialogHelper(
            @NotNull AppCompatActivity activity,
            @NotNull Function0<Unit> onBack,
            @NotNull Function0<Unit> onDismiss) {
        StringUtils.decodeThreeDiscard("AFUVWkENRUg=", "DlgiUlkHVF0=", "DlgxUk4nXVgBCA==");
        this.activity = activity;
        this.onBack = onBack;
        this.onDismiss = onDismiss;
    }

    public static final boolean handleKey(DialogHelper dialogHelper, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        TextDecoder.decodeString("FV4IQBNU");
        // 4 is KEYCODE_BACK, 0 is ACTION_DOWN
        if (keyCode == 4 && event.getAction() == 0) {
            // Only the down event triggers the action, so one press runs onBack once rather than
            // once for down and again for up.
            dialogHelper.onBack.invoke();
        }
        // Returning false leaves the key unconsumed, so the dialog's default back handling still
        // runs after onBack.
        return false;
    }

    /** Back pressed or the close button: runs the back action. */
    public final void onBack() {
        this.onBack.invoke();
    }

    /** The "get" button: runs the dismiss action. */
    public final void onDismiss() {
        this.onDismiss.invoke();
    }

    public final boolean isShowingDialog() {
        // A dialog that was never set counts as not showing.
        return this.dialog != null && this.dialog.isShowing();
    }

    /**
     * Dismisses only when the dialog exists, has a window and its activity is not finishing, so no
     * dismissal is attempted against a torn-down window.
     */
    public final void dismiss() {
        if (this.dialog == null
                || this.dialog.getWindow() == null
                || this.activity.isFinishing()) {
            return;
        }
        AppUtils.dismissDialogSafely(this.dialog);
    }
}
