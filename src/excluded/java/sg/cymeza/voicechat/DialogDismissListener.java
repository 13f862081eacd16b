package sg.cymeza.voicechat;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Clears the static reference so the dismissed dialog is not held.
        SvipManager.statusDialog = null;
    }
}
