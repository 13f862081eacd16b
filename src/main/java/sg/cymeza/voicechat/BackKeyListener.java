package sg.cymeza.voicechat;

import android.content.DialogInterface;
import android.view.KeyEvent;

import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog;

/**
 * Key listener that forwards dialog key events to {@link CommonAlertDialog}.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // CommonAlertDialog's rule for a non-cancelable alert: only the back key is consumed, so
        // the dialog ignores it; returning true stops further dispatch of the event.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
