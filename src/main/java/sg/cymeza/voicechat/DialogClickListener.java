/*
 * Click handler shared by two dialogs and chosen by mode. Mode 0 forwards the click to the punish
 * dialog's ban appeal handler, and any other mode dismisses the mic click dialog.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.core.app.CompatDialogFragment;

import sg.dalvadex.live.component.endpage.LivePunishDialog;
import sg.dalvadex.live.micconnect.multi.dialog.NormalModeMicClickDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final CompatDialogFragment dialog;

    /**
     * The fragment must match the mode: a LivePunishDialog for 0 and a NormalModeMicClickDialog
     * for any other value, or the cast in onClick throws ClassCastException.
     */
    public DialogClickListener(CompatDialogFragment compatDialogFragment, int mode) {
        this.mode = mode;
        this.dialog = compatDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LivePunishDialog.onBanAppealClick((LivePunishDialog) this.dialog, view);
                return;
            default:
                NormalModeMicClickDialog normalModeMicClickDialog = (NormalModeMicClickDialog) this.dialog;
                int i = NormalModeMicClickDialog.DEFAULT_VALUE;
                normalModeMicClickDialog.dismiss();
                return;
        }
    }
}
