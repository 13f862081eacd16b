/*
 * Click listener that closes the given GuestPKDrawResultDialog with dismissAllowingStateLoss,
 * which proceeds even after the host has saved its instance state.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.pk.guest.view.play.GuestPKDrawResultDialog;

public final class DismissListener3 implements View.OnClickListener {

    public final GuestPKDrawResultDialog dialog;

    public DismissListener3(GuestPKDrawResultDialog guestPKDrawResultDialog) {
        this.dialog = guestPKDrawResultDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
    }
}
