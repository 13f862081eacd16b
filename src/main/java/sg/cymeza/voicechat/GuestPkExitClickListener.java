/*
 * Click handler that dismisses the guest PK exit dialog it was built with, keeping a reference to
 * that dialog for as long as the listener lives.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.pk.guest.view.play.GuestPkExitDialog;

public final class GuestPkExitClickListener implements View.OnClickListener {

    public final GuestPkExitDialog dialog;

    public GuestPkExitClickListener(GuestPkExitDialog guestPkExitDialog) {
        this.dialog = guestPkExitDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
