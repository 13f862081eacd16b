/*
 * When the incoming invite dialog is dismissed, the listener sets the component's dialog to null,
 * so the component no longer keeps a dismissed dialog.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;

import sg.dalvadex.live.component.invite.AutoInviteComponent;

public final class AutoInviteDismissListener implements DialogInterface.OnDismissListener {
    public final AutoInviteComponent component;

    public AutoInviteDismissListener(AutoInviteComponent autoInviteComponent) {
        this.component = autoInviteComponent;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        component.setIncomingDialog(null);
    }
}
