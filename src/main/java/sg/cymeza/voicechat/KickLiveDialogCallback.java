package sg.cymeza.voicechat;

/** The cancel button of the kick-from-live confirmation: closes that confirmation dialog. */
public final class KickLiveDialogCallback implements Action3 {
    public final androidx.fragment.app.FragmentActivity activity;

    public KickLiveDialogCallback(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        DialogFragmentUtils.dismissDialogs(this.activity.getSupportFragmentManager(), "showKickLiveDialog");
    }
}
