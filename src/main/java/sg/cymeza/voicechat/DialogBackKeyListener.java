/*
 * Routes the back key of a FullScreenDialog to its handleBackPressed method.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;
import android.view.KeyEvent;

import sg.dalvadex.live.widget.dialog.FullScreenDialog;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public DialogBackKeyListener(FullScreenDialog fullScreenDialog) {
        this.dialog = fullScreenDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // back key released
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            // Other keys and the back key's ACTION_DOWN return false so the dialog handles them
            // normally; only ACTION_UP consumes the event, so the handler runs once per press.
            return false;
        }
        dialog.handleBackPressed();
        return true;
    }

    public final FullScreenDialog dialog;
}
