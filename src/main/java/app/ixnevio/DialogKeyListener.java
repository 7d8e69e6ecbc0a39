/*
 * Forwards every key event on a dialog to DialogHelper.handleKey and returns false, so the
 * dialog's own key handling still runs.
 */
package app.ixnevio;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final DialogHelper dialogHelper;
    public DialogKeyListener(DialogHelper dialogHelper) { this.dialogHelper = dialogHelper;}
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        DialogHelper.handleKey(dialogHelper, dialog, keyCode, event);
        return false;
    }
}
