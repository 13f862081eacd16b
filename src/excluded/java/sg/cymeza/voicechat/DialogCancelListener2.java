/*
 * Cancel handler that dismisses its AlertDialog and then reports the cancellation through the
 * owning CaptchaHelper's request listener.
 */
package sg.cymeza.voicechat;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    public final AlertDialog dialog;
    
    public final CaptchaHelper owner;
    
    public DialogCancelListener2(final CaptchaHelper owner, final AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        this.dialog.dismiss();
        // Runs after dismiss, so the listener is told only once the dialog is already gone.
        this.owner.request.listener.onCancelled();
    }
}
