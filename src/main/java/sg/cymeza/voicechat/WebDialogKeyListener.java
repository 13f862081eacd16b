/*
 * Key listener that decides how CommonWebDialog handles the back key.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;
import android.view.KeyEvent;

import sg.dalvadex.live.web.CommonWebDialog;

public final class WebDialogKeyListener implements DialogInterface.OnKeyListener {
    public final CommonWebDialog dialog;

    public WebDialogKeyListener(CommonWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
        CommonWebDialog dialog = this.dialog;
        // A non-cancelable dialog consumes every back event, both down and up, so the dialog's
        // default back handling never runs.
        if (!dialog.cancelable && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Otherwise only the first back key-up goes to the controller's handleBackPressed, and its
        // result decides whether the event is consumed. Repeats, key-downs and other keys return
        // false.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0 && ((WebDialogDelegate) dialog.getController()).handleBackPressed();
    }
}
