/*
 * Click listener that dismisses the GuestPkTopContributorsDialog it was built with, whichever view
 * was clicked.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.pk.guest.view.play.GuestPkTopContributorsDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final GuestPkTopContributorsDialog dialog;

    public DismissClickListener(GuestPkTopContributorsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
