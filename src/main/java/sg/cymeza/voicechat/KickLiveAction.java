/*
 * Handles the kick-from-live choice on a chat message long-click dialog. execute records KICK_LIVE
 * as the pending action, asks DialogFragmentUtils to dismiss "showKickLiveDialog" in the
 * activity's fragment manager, then dismisses the long-click dialog.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.chat.ChatMsgLongClickDialog;
import sg.dalvadex.live.component.chat.ChatMsgLongClickDialog.Companion.ConfirmAction;

public final class KickLiveAction implements Action3 {
    public final androidx.fragment.app.FragmentActivity $activity;
    public final ChatMsgLongClickDialog this$0;

    @Override
    public final void execute() {
        ChatMsgLongClickDialog.Companion companion = ChatMsgLongClickDialog.Companion;
        ChatMsgLongClickDialog chatMsgLongClickDialog = this.this$0;
        // The pending action is recorded before either dismissal, so it is already set when the
        // dialog closes.
        chatMsgLongClickDialog.setPendingAction(ConfirmAction.KICK_LIVE);
        DialogFragmentUtils.dismissDialogs(this.$activity.getSupportFragmentManager(), "showKickLiveDialog");
        chatMsgLongClickDialog.dismiss();
    }

    public KickLiveAction(ChatMsgLongClickDialog this$0, androidx.fragment.app.FragmentActivity activity) {
        this.this$0 = this$0;
        this.$activity = activity;
    }
}
