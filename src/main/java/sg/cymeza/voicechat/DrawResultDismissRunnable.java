/*
 * Dismisses a guest PK draw-result dialog when run. dismissAllowingStateLoss does not throw if the
 * host's state was already saved.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.pk.guest.view.play.GuestPKDrawResultDialog;

public final class DrawResultDismissRunnable implements Runnable {
    public final GuestPKDrawResultDialog dialog;

    public DrawResultDismissRunnable(GuestPKDrawResultDialog guestPKDrawResultDialog) {
        this.dialog = guestPKDrawResultDialog;
    }

    @Override
    public final void run() {
        int initFlag = GuestPKDrawResultDialog.INIT_FLAG;
        this.dialog.dismissAllowingStateLoss();
    }
}
