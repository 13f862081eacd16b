package sg.cymeza.voicechat;

import android.app.AlertDialog;
import android.app.Dialog;

public final class DialogDismissCallback extends BaseInfoProvider {
    public final DialogHost owner;
    public final Dialog dialog;

    public DialogDismissCallback(DialogHost dialogHost, AlertDialog alertDialog) {
        this.owner = dialogHost;
        this.dialog = alertDialog;
    }

    @Override
    public final void onCancelled() {
        // The controller is cancelled first. The dialog is then dismissed only if it is still
        // showing.
        this.owner.controller.cancel();
        Dialog dialog = this.dialog;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
