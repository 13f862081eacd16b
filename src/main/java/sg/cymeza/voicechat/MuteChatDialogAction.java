package sg.cymeza.voicechat;

public final class MuteChatDialogAction implements Action3 {
    public final androidx.fragment.app.FragmentActivity activity;

    public MuteChatDialogAction(androidx.fragment.app.FragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The cancel button of ChatMsgLongClickDialog's mute-chat confirmation: closes the dialog
        // tagged "showMuteChatDialog", as the confirm button (MuteChatConfirmListener) also does.
        DialogFragmentUtils.dismissDialogs(this.activity.getSupportFragmentManager(), "showMuteChatDialog");
    }
}
