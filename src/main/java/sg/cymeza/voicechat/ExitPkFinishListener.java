package sg.cymeza.voicechat;

import androidx.lifecycle.ViewModelProvider;
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel;
import sg.dalvadex.live.pk.guest.view.play.GuestPkExitDialog;

public final class ExitPkFinishListener implements Action3 {
    public final GuestPkExitDialog exitDialog;

    public ExitPkFinishListener(GuestPkExitDialog guestPkExitDialog) {
        this.exitDialog = guestPkExitDialog;
    }

    /**
     * Sends the finish event first and dismisses afterwards; the view model, the activity-scoped one
     * the dialog shares, is resolved on this call.
     */
    @Override
    public final void execute() {
        GuestPkExitDialog dialog = this.exitDialog;
        new ViewModelProvider(dialog.requireActivity()).get(GuestPkViewModel.class).sendEvent(GuestPkViewModel.SimpleEvent.DIALOG_CLICK_FINISH_PK);
        dialog.dismiss();
    }
}
