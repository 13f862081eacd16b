package sg.cymeza.voicechat;

import android.content.DialogInterface;

/** Forgets the device-info dialog once it is dismissed, so the collector holds no dismissed dialog. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogHelper host;

    public DialogDismissListener(DialogHelper host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        host.outer.progressDialog = null;
    }
}
