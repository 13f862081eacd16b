package sg.cymeza.voicechat;

import sg.dalvadex.live.component.chat.ChatMsgLongClickDialog;

public final class MuteChatDialogAction implements Action3 {
    public final androidx.fragment.app.FragmentActivity activity;

    public MuteChatDialogAction(androidx.fragment.app.FragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void execute() {
        ChatMsgLongClickDialog.Companion companion = ChatMsgLongClickDialog.Companion;
        // Handling is selected by the showMuteChatDialog tag alone, with no other dialog state
        // passed.
        DialogFragmentUtils.handleByTag(this.activity.getSupportFragmentManager(), "showMuteChatDialog");
    }
}
