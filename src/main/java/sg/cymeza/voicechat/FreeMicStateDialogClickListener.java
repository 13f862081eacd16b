/*
 * Click listener that dismisses its FreeMicStateDialog on any click, ignoring which view fired it.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.micconnect.multi.dialog.FreeMicStateDialog;

public final class FreeMicStateDialogClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; each click calls dismiss on this same instance.
     */
    public final FreeMicStateDialog dialog;

    public FreeMicStateDialogClickListener(FreeMicStateDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = FreeMicStateDialog.DEFAULT_VALUE;
        this.dialog.dismiss();
    }
}
