/*
 * Closes a guest PK result dialog when run. dismissAllowingStateLoss lets the dismissal go through
 * even after the host has saved its state, where a plain dismiss would throw.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.pk.guest.view.play.GuestPkResultDialog;

public final class DismissDialogRunnable implements Runnable {
    public final GuestPkResultDialog dialog;

    public DismissDialogRunnable(GuestPkResultDialog guestPkResultDialog) {
        this.dialog = guestPkResultDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = GuestPkResultDialog.MODE;
        this.dialog.dismissAllowingStateLoss();
    }
}
