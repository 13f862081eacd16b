/*
 * Dismiss listener that sets the static ServiceHub2.currentDialog back to null whenever the dialog
 * it is attached to is dismissed.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;

public final class ClearDialogOnDismiss implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        ServiceHub2.currentDialog = null;
    }
}
