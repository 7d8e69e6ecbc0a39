/*
 * Adapts DialogController's static back-key handler to the dialog key listener interface, keeping
 * the controller it forwards to.
 */
package app.result.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final DialogController host;

    public DialogKeyListener(DialogController host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Always reports the key as not consumed.
        DialogController.handleBackKey(this.host, dialogInterface, i, keyEvent);
        return false;
    }
}
