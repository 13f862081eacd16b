/*
 * Dialog key listener that dismisses the wrapped dialog when the Back key is reported.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final DialogHolder2 dialog;

    public BackKeyDismissListener(DialogHolder2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still runs
        // after the dismiss call.
        return false;
    }
}
